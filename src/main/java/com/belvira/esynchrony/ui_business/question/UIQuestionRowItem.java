/*
 * Builds one row of the question list. It inflates its layout into itself and exposes the question
 * text, the favourite star image and the row container as public fields, which the list's adapter
 * sets on every bind.
 */
package com.belvira.esynchrony.ui_business.question;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvira.esynchrony.R;

public class UIQuestionRowItem extends LinearLayout {
	public ImageView iv;
	public TextView tv;
	public LinearLayout row;
	public UIQuestionRowItem(Context context) {
		super(context);
		initLayout(context, R.layout.uiquestionrowitem);
		
		tv = (TextView)findViewById(R.id.txt);
		iv = (ImageView)findViewById(R.id.image_favourite);
		row = (LinearLayout)findViewById(R.id.item_uiquestionrow);
	}
	 public void initLayout(Context context,  int layoutID){
	    	LayoutInflater inflater = (LayoutInflater) context
	                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        inflater.inflate(layoutID, this, true);  
	    }

}
