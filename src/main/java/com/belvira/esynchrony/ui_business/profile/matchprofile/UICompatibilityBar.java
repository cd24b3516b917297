/*
 * A titled progress bar that shows a compatibility score both as a bar and as a percentage label;
 * the constructor inflates it and caches its three child views.
 */
package com.belvira.esynchrony.ui_business.profile.matchprofile;

import android.content.Context;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belvira.esynchrony.R;

public class UICompatibilityBar extends LinearLayout {
	public UICompatibilityBar(Context context) {
		this(context,null);
	
	}
	public UICompatibilityBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater=(LayoutInflater)getContext().getSystemService( 
				   Context.LAYOUT_INFLATER_SERVICE); 
		inflater.inflate(R.layout.uiprofile_compatibilitybar, this);

		m_title=(TextView) findViewById(R.id.compatibility_title);
		m_progressbar_text=(TextView) findViewById(R.id.uiprofile_progressbar_text);
		m_progressbar=(ProgressBar) findViewById(R.id.uiprofile_progressbar);
	}
	TextView m_title;
	TextView m_progressbar_text;
	ProgressBar m_progressbar;
	
	/**
	 * The same value feeds the bar and the label, so 75 fills the bar to 75 and reads 75%; the bar
	 * keeps to its own range, but the label shows the raw number.
	 */
	public void bangdingData(@StringRes int resTitle, int data){
		m_title.setText(resTitle);
		m_progressbar.setProgress(data);
		m_progressbar_text.setText(String.valueOf(data) + "%");
	}
}
