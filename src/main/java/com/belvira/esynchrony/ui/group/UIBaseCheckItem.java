/*
 * One entry of a multi-select group, holding its checked flag and a listener for changes. setCheck
 * and setNoCheck change the flag together with the subclass's style, and setData stores the data
 * and index, keeps the listener and then builds the item's UI.
 */
package com.belvira.esynchrony.ui.group;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 多选项的一项，状态为选择时的样式
 * <p>
 *
 */
public abstract class UIBaseCheckItem<T> extends UIBaseGroupItem<T> {
    protected OnItem_checkChangeListener m_onItem_checkChangeListener;
    /**
     * UIBaseCheckGroup.getCurrentCheck reads this flag directly from the same package, so it must
     * agree with what the item shows.
     */
    protected boolean m_isCheck = false;

    public UIBaseCheckItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UIBaseCheckItem(Context context) {
        this(context, null);
    }

    public void setCheck() {
        this.m_isCheck = true;
        setCheckStyle();
    }

    public void setNoCheck() {
        this.m_isCheck = false;
        setNoCheckStyle();
    }

    public UIBaseCheckItem<T> setData(final T data, int index, final OnItem_checkChangeListener
            onItem_checkChangeListener){
        // The data and index are stored before init_itemUI runs, so the subclass can use m_data
        // and m_index there.
        setItemData(data,index);
        this.m_onItem_checkChangeListener = onItem_checkChangeListener;
        init_itemUI(data,index);
        return this;
    }

    public abstract void setCheckStyle();

    public abstract void setNoCheckStyle();

    public interface OnItem_checkChangeListener {
        public void onCheckChange(int pos, boolean isCheck);
    }
}
