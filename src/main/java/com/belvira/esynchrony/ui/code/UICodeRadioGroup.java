/*
 * Radio group whose options are NameCodePair entries; buildItem makes a UICodeRadioItem for one
 * entry and passes it the data, its position and this group.
 */
package com.belvira.esynchrony.ui.code;

import android.content.Context;
import android.util.AttributeSet;

import com.belvira.esynchrony.database.syscode.NameCodePair;
import com.belvira.esynchrony.ui.group.UIBaseRadioGroup;
import com.belvira.esynchrony.ui.group.UIBaseRadioItem;

public class UICodeRadioGroup extends UIBaseRadioGroup<NameCodePair> {
    public UICodeRadioGroup(Context contex) {
        super(contex);
    }

    public UICodeRadioGroup(Context contex, AttributeSet attrs) {
        super(contex, attrs);
    }
    @Override
    public UIBaseRadioItem<NameCodePair> buildItem(NameCodePair data, int position) {
        UICodeRadioItem uiRadioItem = new UICodeRadioItem(getContext());
        uiRadioItem.setData(data, position, this);
        return uiRadioItem;
    }

}
