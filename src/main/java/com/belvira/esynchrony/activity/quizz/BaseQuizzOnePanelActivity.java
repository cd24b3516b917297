/*
 * Shared base for single-panel quiz screens: it inflates the one-panel layout, binds the content
 * container and continue button into protected fields for subclasses, then sets up navigation
 * through the parent class.
 */
package com.belvira.esynchrony.activity.quizz;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import com.belvira.esynchrony.R;
import com.belvira.esynchrony.activity.account.AccountBaseActivity;

public class BaseQuizzOnePanelActivity extends AccountBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quizz_onepanel);
		    
        m_contain=(LinearLayout)findViewById(R.id.onepanelframe_ll_contain);
        m_continue=(Button)findViewById(R.id.onepanelframe_but_continue);
        
        // Runs last in onCreate, after setContentView and the bindings, so subclasses calling
        // super.onCreate find the fields and navigation bar ready before adding their own content.
        super.initNavigateUI();
	}
	protected  LinearLayout m_contain;
	protected Button m_continue;
	
}
