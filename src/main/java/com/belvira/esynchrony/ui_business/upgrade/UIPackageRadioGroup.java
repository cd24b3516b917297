/*
 * Radio-style group of package choices: each PackageItem becomes a new UIPackageRadioItem, bound
 * through setData to its index and this group.
 */
package com.belvira.esynchrony.ui_business.upgrade;

import android.content.Context;
import android.util.AttributeSet;

import com.belvira.esynchrony.models.upgrade.PackageItem;
import com.belvira.esynchrony.ui.group.UIBaseRadioGroup;
import com.belvira.esynchrony.ui.group.UIBaseRadioItem;

public class UIPackageRadioGroup extends UIBaseRadioGroup<PackageItem>{
	public UIPackageRadioGroup(Context context) {
		super(context);
	}
	public UIPackageRadioGroup(Context context, AttributeSet attrs) {
		super(context,attrs);
	}
	/**
	 * A fresh view is created on every call, and none is reused.
	 */
	@Override
	public UIBaseRadioItem<PackageItem> buildItem(PackageItem itemData,int index) {
		UIPackageRadioItem item=new UIPackageRadioItem(this.getContext());
		item.setData(itemData, index, this);
		return item;
	}
}
