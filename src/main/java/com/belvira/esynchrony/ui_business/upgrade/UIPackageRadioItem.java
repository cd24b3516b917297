/*
 * One selectable package row. The constructor inflates the layout and caches its views.
 * init_itemUI fills the interval, price and savings text from a PackageItem. The select style
 * methods only switch the row background between a highlight colour and transparent.
 */
package com.belvira.esynchrony.ui_business.upgrade;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvira.esynchrony.PreferencesCenter;
import com.belvira.esynchrony.R;
import com.belvira.esynchrony.models.upgrade.PackageItem;
import com.belvira.esynchrony.ui.group.UIBaseRadioItem;
import com.belvira.esynchrony.utils.CurrencySymbolHelper;

public class UIPackageRadioItem extends UIBaseRadioItem<PackageItem> {
	TextView m_interval;
	TextView m_price;
	TextView m_permonth;
	TextView bestSellerTxt;
	TextView m_cheaper;
	LinearLayout packageLayout;

	public UIPackageRadioItem(Context context) {
		this(context, null);
	}


	public UIPackageRadioItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.uipackageitem, this);

		m_interval= (TextView) findViewById(R.id.packageitem_interval);
		m_price= (TextView) findViewById(R.id.packageitem_price);
		m_permonth= (TextView) findViewById(R.id.packageitem_permonth);
		bestSellerTxt= (TextView) findViewById(R.id.best_seller_txt);
		m_cheaper= (TextView) findViewById(R.id.packageitem_cheaper);
		packageLayout= (LinearLayout) findViewById(R.id.item_package_layout);
	}
 	

	@Override
	public void init_itemUI(PackageItem itemData, int index) {
		int stateID = PreferencesCenter.getInstance().getStateID();
		// The currency symbol comes before the price here, so symbol S and price 30 give S30.
		String priceVal = CurrencySymbolHelper.getCurrentCurrencySymbol() + itemData.price;

		// states 1 and 3 always show the price in dollars
		if(1 == stateID || 3 == stateID){
			priceVal = "$" + itemData.price;

		}

		// Only the first package, at index 0, shows the best-seller label. The other rows use
		// INVISIBLE, so the label still keeps its layout space.
		if(index == 0){
			bestSellerTxt.setVisibility(View.VISIBLE);
		}else{
			bestSellerTxt.setVisibility(View.INVISIBLE);
		}

		m_price.setText(priceVal);

		// The [x] placeholder in the interval string is replaced by the interval, so an interval
		// of 6 puts 6 where [x] stood.
		String context = getContext().getString(R.string.upgrade_package_item_interval).replace("[x]",String.valueOf(itemData.interval));
		m_interval.setText(context);

		// The per-month text is always cleared, whatever the data holds.
		m_permonth.setText("");
		// The savings label shows only for a positive cheaper value. Zero or a negative value
		// hides it with GONE, which also frees its space.
		String cheaperVal = getContext().getString(R.string.upgrade_save).replace("[x]", String.valueOf(itemData.cheaper));
		if(itemData.cheaper > 0) {
			m_cheaper.setText(cheaperVal);
			m_cheaper.setVisibility(VISIBLE);
		}else{
			m_cheaper.setVisibility(GONE);
		}
	}


	@Override
	public void setSelectStyle() {
		packageLayout.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.date_checked_bg));
	}


	@Override
	public void setNoSelectStyle() {
		packageLayout.setBackgroundColor(Color.TRANSPARENT);
	}

}
