/*
 * Display-only group of package benefits: buildItem wraps each PackageRightItem in a
 * UIPackageRightItem bound to its position, and unlike the check and radio groups it does not pass
 * this group to the item.
 */
package com.belvira.esynchrony.ui_business.upgrade;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.belvira.esynchrony.models.upgrade.PackageRightItem;
import com.belvira.esynchrony.ui.group.UIBaseShowGroup;

public class UIPackageRightGroup extends UIBaseShowGroup<PackageRightItem>{
	public UIPackageRightGroup(Context context) {
		this(context, null);
	}
	public UIPackageRightGroup(Context context,
			AttributeSet attrs) {
		super(context, attrs);
	}
	@Override
	public View buildItem(PackageRightItem packageRightItem,int position) {
		UIPackageRightItem item=new UIPackageRightItem(this.getContext());
		item.setData(packageRightItem,position);
		return item;
	}
}
