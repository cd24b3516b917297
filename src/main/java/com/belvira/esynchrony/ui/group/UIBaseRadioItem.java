/*
 * One entry of a single-select group: it keeps a selected flag, switches style through setSelect
 * and setNoSelect, and on a click reports its index and data to the listener given to setData. It
 * only becomes unselected when setNoSelect is called from outside, which lets the group keep just
 * one item selected.
 */
package com.belvira.esynchrony.ui.group;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 单选项的一项，以及状态为选择时的样式
 */
public abstract class UIBaseRadioItem<T> extends UIBaseGroupItem<T> {
    /**
     * The click handler checks this flag so that clicks on an item that is already selected are
     * ignored.
     */
    boolean                     m_is_select          = false;
    protected OnItem_SelectListener m_onItem_selectListener;


    public UIBaseRadioItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UIBaseRadioItem(Context context) {
        this(context, null);
    }


    public void setSelect() {
        this.m_is_select = true;
        setSelectStyle();
    }

    public void setNoSelect() {
        this.m_is_select = false;
        setNoSelectStyle();
    }

    /**
     * @param data                  这一项的数据
     * @param index                 这一项在容器中的位置 0为第一个
     * @param onItem_selectListener 该项被选择时的回调接口
     * @return
     */
    public UIBaseRadioItem<T> setData(final T data, final int index, final OnItem_SelectListener onItem_selectListener) {
        setItemData(data, index);
        this.m_onItem_selectListener = onItem_selectListener;
        // init_itemUI sees the stored m_data and index, because setItemData ran just before it.
        init_itemUI(m_data, index);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping an item that is already selected does nothing, so a tap can never
                // unselect a radio item.
                if (!m_is_select) {
                    // The item marks and styles itself before notifying, so the flag is already
                    // true when the listener runs.
                    m_is_select = true;
                    setSelectStyle();

                    if (m_onItem_selectListener != null) {
                        m_onItem_selectListener.onSelect(m_index, m_data);
                    }
                }
            }
        });

        return this;
    }

    public abstract void setSelectStyle();

    public abstract void setNoSelectStyle();

    public interface OnItem_SelectListener<T> {
        public void onSelect(int index, T data);
    }
}
