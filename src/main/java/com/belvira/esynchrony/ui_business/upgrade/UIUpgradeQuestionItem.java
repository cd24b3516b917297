/*
 * Numbered question-and-answer row: the constructor inflates the layout and caches three text
 * views, and setQuestion fills in the number, question and answer.
 */
package com.belvira.esynchrony.ui_business.upgrade;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvira.esynchrony.R;

public class UIUpgradeQuestionItem extends LinearLayout {
	TextView m_index;
	TextView m_title;
	TextView m_answer;
	public UIUpgradeQuestionItem(Context context) {
		this(context, null);
	}

	public UIUpgradeQuestionItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.uiupgrade_questionitem, this);
		
		m_title=(TextView) findViewById(R.id.questionitem_title);
		m_answer=(TextView) findViewById(R.id.questionitem_answer);
		m_index=(TextView) findViewById(R.id.questionitem_index);
	}
	public void setQuestion(int index,String title, String answer) {
		// The index is joined to a dot and a space before conversion, so index 3 shows as "3. ".
		// No one is added, so a zero-based index would show as 0.
		m_index.setText(String.valueOf(index+". "));
		m_title.setText(title);
		m_answer.setText(answer);
		
		
	}

}
