/*
 * Check-box style group for added services: each AddedServiceItem becomes a UIAddedServiceItem
 * view tied to its index and to this group.
 */
package com.belvira.esynchrony.ui_business.upgrade;

import android.content.Context;
import android.util.AttributeSet;

import com.belvira.esynchrony.models.upgrade.AddedServiceItem;
import com.belvira.esynchrony.ui.group.UIBaseCheckGroup;
import com.belvira.esynchrony.ui.group.UIBaseCheckItem;

public class UIAddedServiceGroup extends UIBaseCheckGroup<AddedServiceItem> {
	public UIAddedServiceGroup(Context context) {
		this(context, null);
	}
	public UIAddedServiceGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	/**
	 * A new item view is built on every call and gets the data, its position and this group
	 * through setData.
	 */
	@Override
	public UIBaseCheckItem<AddedServiceItem> buildItem(final AddedServiceItem addedServiceItem,int index,boolean isCheck) {
		UIAddedServiceItem item=new UIAddedServiceItem(this.getContext());
		item.setData(addedServiceItem, index, this);
		return item;
	}
}
