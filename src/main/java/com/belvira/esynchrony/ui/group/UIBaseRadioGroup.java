/*
 * Single-select container: setDatas builds one item per entry through buildItem and can apply a
 * default selection. The group is the items' select listener, so onSelect leads to setSelectItem,
 * which marks the new item, clears the previous one, records the index and notifies the group
 * listener. m_currentSelect is -1 whenever nothing is selected.
 */
package com.belvira.esynchrony.ui.group;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 单选项的选择界面,适用选项比较少的状况，
 * 如大部分移动端UI，如果选项比较多，最好是使用spinner
 */
public abstract class UIBaseRadioGroup<T> extends LinearLayout implements UIBaseRadioItem.OnItem_SelectListener<T> {

    protected T[] m_itemDatas;
    protected      int                     m_currentSelect       = -1;
    private UIBaseRadioItem<T>[] m_selectItems;
    private OnSingleSelectListener m_onsingleSelectListener;

    public UIBaseRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public UIBaseRadioGroup(Context context) {
        this(context, null);
    }

    public interface OnSingleSelectListener<T> {
        public void onSingleSelect(int index, T data);
    }

    public void setDatas(T[] itemDatas, int defaultSelectIndex, final OnSingleSelectListener onSingleSelectListener) {
        this.m_onsingleSelectListener = onSingleSelectListener;

        this.m_itemDatas = itemDatas;
        this.m_selectItems = new UIBaseRadioItem[m_itemDatas.length];
        // The index is reset before rebuilding so an old value cannot point into the new item
        // array, and so a default equal to the old selection is not skipped as a repeat.
        this.m_currentSelect = -1;

        this.removeAllViews();
        for (int i = 0; i < m_itemDatas.length; i++) {
            UIBaseRadioItem<T> selectItem = buildItem(m_itemDatas[i],i);
            m_selectItems[i] = selectItem;
            this.addView(selectItem);
        }

        // defaultSelectIndex must be below the number of items; a default selection goes through
        // setSelectItem, so it also calls the group listener.
        if (defaultSelectIndex >= 0) {
            setSelectItem(defaultSelectIndex, m_selectItems[defaultSelectIndex].m_data);
        }
    }

    public abstract UIBaseRadioItem<T> buildItem(T data, int position);

    private void setSelectItem(int pos, T data) {
        // Choosing the item that is already selected does nothing and sends no callback.
        if (m_currentSelect == pos) {
            return;
        }
        //0为第一个
        m_selectItems[pos].setSelect();

        // Example: with item 2 selected, choosing item 0 styles item 0 as selected and item 2 as
        // not selected, sets m_currentSelect to 0 and reports (0, data).
        if (m_currentSelect >= 0) {
            m_selectItems[m_currentSelect].setNoSelect();
        }
        m_currentSelect = pos;
        if (m_onsingleSelectListener != null) {
            m_onsingleSelectListener.onSingleSelect(pos, data);
        }
    }

    public boolean is_select() {
        return m_currentSelect >= 0;
    }

    public int get_selectItemIndex() {
        return m_currentSelect;
    }

    public T get_selectData() {
        // Returns null while nothing is selected, instead of indexing the array with -1.
        return m_currentSelect >= 0 ? m_itemDatas[m_currentSelect] : null;
    }


    @Override
    public void onSelect(int pos, T data) {
        setSelectItem(pos, data);
    }
}
