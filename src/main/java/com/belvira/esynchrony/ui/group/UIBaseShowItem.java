/*
 * Display-only entry: setData stores the data and position, builds the UI through init_itemUI, and
 * returns this so the item can be built and added to a group in one expression.
 */
package com.belvira.esynchrony.ui.group;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 单纯展示填充，无选择功能
 * 如标签展示，用户信息等展示
 */
public abstract class UIBaseShowItem<T> extends UIBaseGroupItem<T> {

    public UIBaseShowItem(Context context) {
        this(context, null);
    }

    public UIBaseShowItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UIBaseShowItem<T> setData(T data, int position) {
        setItemData(data,position);
        init_itemUI(data, position);
        return this;
    }
}
