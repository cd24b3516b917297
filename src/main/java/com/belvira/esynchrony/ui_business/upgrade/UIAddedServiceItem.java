/*
 * Selectable card for one added service. The constructor inflates the layout and caches its child
 * views. init_itemUI fills those views from an AddedServiceItem and makes a tap on the select area
 * toggle the checked state. setCheckStyle and setNoCheckStyle repaint the same three views, so
 * each one fully replaces the other's look.
 */
package com.belvira.esynchrony.ui_business.upgrade;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.belvira.esynchrony.R;
import com.belvira.esynchrony.models.upgrade.AddedServiceItem;
import com.belvira.esynchrony.service.MYVolleyManager;
import com.belvira.esynchrony.ui.group.UIBaseCheckItem;
import com.belvira.esynchrony.utils.CurrencySymbolHelper;

public class UIAddedServiceItem extends UIBaseCheckItem<AddedServiceItem> {
	NetworkImageView itemImg;
	ImageView checkImg;
	RelativeLayout selectLayout;
	TextView titleTv;
	TextView contentTv;
	TextView selectTv;
	TextView m_price;
	/**
	 * Holds the last bound data and is replaced on every init_itemUI call.
	 */
	AddedServiceItem m_itemData;

	public UIAddedServiceItem(Context context) {
		this(context, null);
	}

	public UIAddedServiceItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with this as the root attaches the layout's views to this item, which is why
		// the findViewById lookups below can find them.
		inflater.inflate(R.layout.uiaddedserviceitem, this);
		checkImg = (ImageView) findViewById(R.id.select_status_img);
		selectLayout = (RelativeLayout) findViewById(R.id.select_layout);
		titleTv = (TextView) findViewById(R.id.item_title_tv);
		contentTv = (TextView) findViewById(R.id.item_content_tv);
		selectTv = (TextView) findViewById(R.id.select_tv);
		m_price = (TextView) findViewById(R.id.item_price_tv);
		itemImg = (NetworkImageView) findViewById(R.id.item_img);
	}

	@Override
	public void setCheckStyle() {
		checkImg.setImageResource(R.drawable.ic_green_tick);
		selectTv.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
		selectLayout.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.corner_bottom_green));
	}

	@Override
	public void setNoCheckStyle() {
		checkImg.setImageResource(R.drawable.ic_green_untick);
		selectTv.setTextColor(ContextCompat.getColor(getContext(), R.color.added_service_select));
		selectLayout.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.corner_bottom_translucent));
	}

	@Override
	public void init_itemUI(AddedServiceItem itemData,int index) {
		m_itemData=itemData;

		titleTv.setText(m_itemData.title);
		contentTv.setText(m_itemData.content);
		// The currency symbol goes after the price, so a price of 25 with symbol S shows as 25S.
		m_price.setText(m_itemData.price + CurrencySymbolHelper.getCurrentCurrencySymbol());
		// Volley's NetworkImageView loads the picture from the URL through the shared ImageLoader
		// that MYVolleyManager returns.
		itemImg.setImageUrl(m_itemData.image, MYVolleyManager.getInstance().getImageLoader());

		// Only the select area toggles the item, and each bind replaces the previous click
		// listener.
		selectLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (m_isCheck){
					m_isCheck=false;
					setNoCheck();
				}else{
					m_isCheck=true;
					setCheck();
				}
				// The listener gets the item's index and the new state only after the style has
				// been switched.
				if (null!=m_onItem_checkChangeListener)
					m_onItem_checkChangeListener.onCheckChange(m_index,m_isCheck);
			}
		});
	}

}
