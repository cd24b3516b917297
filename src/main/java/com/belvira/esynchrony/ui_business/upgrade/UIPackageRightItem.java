/*
 * One benefit row with an icon, a title and an optional tip button. The constructor only inflates
 * the layout. init_itemUI then looks up the child views, sets the text and, when tips are present,
 * shows them in a popup on tap.
 */
package com.belvira.esynchrony.ui_business.upgrade;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvira.esynchrony.R;
import com.belvira.esynchrony.dialog.popupwindow.TipPopUpWindowBuider;
import com.belvira.esynchrony.models.upgrade.PackageRightItem;
import com.belvira.esynchrony.ui.group.UIBaseShowItem;
import com.belvira.esynchrony.utils.StringHelper;

public class UIPackageRightItem extends UIBaseShowItem<PackageRightItem> {
	ImageView m_ic;
	TextView m_title;
	public UIPackageRightItem(Context context) {
		this(context, null);
	}
	public UIPackageRightItem(Context context,
			AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.uipackagerightitem, this);
	}
	ImageView m_tipImg;
	@Override
	public void init_itemUI(PackageRightItem data,int position) {

		m_ic= (ImageView) findViewById(R.id.package_rightitem_ic);
		m_title= (TextView) findViewById(R.id.package_rightitem_title);
		// Only the row at position 0 gets the favourite icon, and other rows keep the image the
		// layout gives them.
		if(position==0) {
			m_ic.setImageResource(R.drawable.ic_favorite_white);
		}
		m_title.setText(data.title);
		m_tipImg= (ImageView) findViewById(R.id.package_rightitem_tipImg);
		// The tip icon appears only when the tips text is non-empty, and a tap shows that text in
		// a popup anchored to the icon.
		if (StringHelper.isNotEmpty(data.tips)){
			m_tipImg.setVisibility(View.VISIBLE);
			m_tipImg.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					TipPopUpWindowBuider.ShowTip(getContext(),data.tips, m_tipImg);
				}
			});
		}else{
			m_tipImg.setVisibility(View.GONE);
		}
		
	}

}
