/*
 * Common base for group entries: it holds each item's data and its position in the container and
 * leaves building the UI to init_itemUI.
 */
package com.belvira.esynchrony.ui.group;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Group中的每对象基类
 *
 */
public abstract class UIBaseGroupItem<T> extends LinearLayout {
    protected T m_data;
    /**
     * Stays -1 until setItemData runs; real positions start at 0.
     */
    protected int m_index = -1;

    public UIBaseGroupItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UIBaseGroupItem(Context context) {
        this(context, null);
    }

    public abstract void init_itemUI(T data, int index);

    protected void setItemData(T data, int index) {
        this.m_data = data;
        this.m_index = index;
    }


}
