/*
 * Display-only container: setDatas clears the layout and adds one view per entry built by the
 * subclass's buildItem; it keeps no selection state and no listener.
 */
package com.belvira.esynchrony.ui.group;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 单纯展示填充，无选择功能
 * 如标签展示，用户信息等展示
 */
public abstract class UIBaseShowGroup<T> extends LinearLayout {
    public UIBaseShowGroup(Context context) {
        this(context, null);
    }

    public UIBaseShowGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDatas(T[] datas) {
        this.removeAllViews();
        // Each entry's index in datas, counted from 0, is passed as its position; an empty array
        // leaves the group empty.
        for (int i = 0; i < datas.length; i++) {
            View view = buildItem(datas[i], i);
            this.addView(view);
        }
    }

    protected abstract View buildItem(T data,int position);
}
