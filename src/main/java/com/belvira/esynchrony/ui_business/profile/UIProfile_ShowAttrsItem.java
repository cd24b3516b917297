/*
 * A compound row that shows an icon, a line of text and an optional verification badge made of an
 * image and a label. The constructor inflates the row layout into itself, looks up its child views
 * once and applies the icon, and the setters then change only the text and the badge. The plain
 * text setters always hide the badge, while the two-argument setter sets the badge from its flag.
 */
package com.belvira.esynchrony.ui_business.profile;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvira.esynchrony.R;

public class UIProfile_ShowAttrsItem extends LinearLayout {
	public static final String SEPARATOR_SYMBOL="[v]";
	public static final int Verificate_TYpe_inner=1;
	public static final int Verificate_TYpe_out=2;
	public UIProfile_ShowAttrsItem(Context context) {
		this(context,null);
	}
	public UIProfile_ShowAttrsItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		TypedArray ta=getContext().obtainStyledAttributes(attrs, R.styleable.UIProfile_ShowAttrsItem,0,0);
		// Index 0 is the first attribute of the styleable, and a layout that sets no icon gets the
		// default child drawable.
		m_icon=ta.getResourceId(0, R.drawable.profile_child);
		LayoutInflater inflater=(LayoutInflater)getContext().getSystemService( 
				   Context.LAYOUT_INFLATER_SERVICE); 
		inflater.inflate(R.layout.uiprofile_showattrsitem, this);
		
		m_imgicon=(ImageView)findViewById(R.id.profileshowarrtsitem_icon);
		m_txt_content=(TextView)findViewById(R.id.profileshowarrtsitem_context);
		verifyText = (TextView) findViewById(R.id.verify_text);
		verifyLayout=(LinearLayout) findViewById(R.id.verify_layout);
		verifyImg=(ImageView) findViewById(R.id.verify_img);
		m_imgicon.setImageResource(m_icon);

	}
	int m_icon;

	TextView m_txt_content;
	ImageView m_imgicon;
	
	LinearLayout verifyLayout;
	TextView verifyText;
	ImageView verifyImg;

	public void setContext(String context){
		m_txt_content.setText(context);
		verifyLayout.setVisibility(View.GONE);
	}

	public void setText(CharSequence charSequence){
		m_txt_content.setText(charSequence);
		verifyLayout.setVisibility(View.GONE);
	}

	/**
	 * With isVerify true the badge row is shown with its image and the verified label; with false
	 * the whole badge row ends up hidden, and its label and red colour are set on the hidden
	 * views.
	 */
	public void setContext(String content, boolean isVerify){
		m_txt_content.setText(content);
		verifyLayout.setVisibility(View.VISIBLE);
		if(isVerify)
		{
			verifyImg.setVisibility(View.VISIBLE);
			verifyText.setText(R.string.verified);
		}else{
			verifyLayout.setVisibility(View.GONE);
			verifyImg.setVisibility(View.GONE);
			verifyText.setText(R.string.verify);
			verifyText.setTextColor(ContextCompat.getColor(getContext(), R.color.dep_red ));
		}
	}
}
