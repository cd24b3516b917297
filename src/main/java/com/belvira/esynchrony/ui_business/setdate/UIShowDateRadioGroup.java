/*
 * Provides a radio group of date options whose entries are UIShowDateRadioItem views. buildItem
 * creates one per data item and passes the item, its index and this group to setData.
 */
package com.belvira.esynchrony.ui_business.setdate;

import android.content.Context;
import android.util.AttributeSet;

import com.belvira.esynchrony.ui.group.UIBaseRadioGroup;
import com.belvira.esynchrony.ui.group.UIBaseRadioItem;

public class UIShowDateRadioGroup extends UIBaseRadioGroup<UIShowDateItem.ShowDateItem> {

    public UIShowDateRadioGroup(Context context) {
        super(context);
    }
    public UIShowDateRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public UIBaseRadioItem<UIShowDateItem.ShowDateItem> buildItem(UIShowDateItem.ShowDateItem item, int index){
        UIShowDateRadioItem date_item = new UIShowDateRadioItem(getContext());
        date_item.setData(item,index,this);
        return date_item;
    }

}
