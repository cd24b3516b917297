/*
 * Simple row that shows one membership benefit text. The layout is inflated into this LinearLayout
 * and the title is set when the row is built. The two setText overloads later replace that title
 * with plain or styled Spanned text.
 */
package com.belvira.esynchrony.ui_business.upgrade;

import android.content.Context;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvira.esynchrony.R;

public class UIMembership_RightItem extends LinearLayout {
	TextView m_title;
	public UIMembership_RightItem(Context context,String title) {
		this(context, null, title);
	}


	

	public UIMembership_RightItem(Context context, AttributeSet attrs, String title) {
		super(context, attrs);

		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.uimembership_rightitem, this);

		m_title = (TextView) findViewById(R.id.txt_rightTitle);
		m_title.setText(title);
	}

	public void setText(String str) {
		m_title.setText(str);
	}



	public void setText(Spanned message) {
		m_title.setText(message);
		
	}

}
