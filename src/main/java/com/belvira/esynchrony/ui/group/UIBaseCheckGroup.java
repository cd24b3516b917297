/*
 * Multi-select container: setDatas stores the data and the listener and fills the layout with one
 * item per entry from the subclass's buildItem. The group is itself an item listener, and
 * onCheckChange rebuilds the full list of checked positions from each item's m_isCheck flag and
 * passes it to the group listener. setDatas must run before getCurrentCheck, since the item array
 * is created there.
 */
package com.belvira.esynchrony.ui.group;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 多选项的选择界面

 */
public abstract class UIBaseCheckGroup<T> extends LinearLayout implements UIBaseCheckItem.OnItem_checkChangeListener {
    private UIBaseCheckItem<T>[] m_checkItems;
    private OnCheckChangeListener m_onCheckChangeListener;
    protected T[] m_itemDatas;


    public UIBaseCheckGroup(Context context) {
        this(context, null);
    }

    public UIBaseCheckGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public void setDatas(T[] datas, int[] defaultCheckIndex,final OnCheckChangeListener onCheckChangeListener) {
        this.m_onCheckChangeListener = onCheckChangeListener;
        this.m_itemDatas = datas;

        this.m_checkItems = new UIBaseCheckItem[m_itemDatas.length];

        // Old views are cleared first, so calling setDatas again replaces the items instead of
        // adding more.
        this.removeAllViews();
        for (int i = 0; i < m_itemDatas.length; i++) {
            UIBaseCheckItem<T> checkItem = buildItem(m_itemDatas[i],i,false);
            m_checkItems[i] = checkItem;
            this.addView(checkItem);
        }
    }

    public abstract UIBaseCheckItem<T> buildItem(T data,int position,boolean is_figure);

    /**
     * 获取当前选择的项的序列
     *
     * @return
     */
    public int[] getCurrentCheck() {
        // Indices come out in ascending order; with four items where 1 and 3 are checked the
        // result is [1, 3], and with none checked it is an empty array.
        List<Integer> checked = new ArrayList<Integer>();
        for (int i = 0; i < m_checkItems.length; i++) {
            if (m_checkItems[i].m_isCheck) {
                checked.add(i);
            }
        }

        int[] result = new int[checked.size()];
        for (int i = 0; i < checked.size(); i++) {
            result[i] = checked.get(i);
        }

        return result;
    }

    @Override
    public void onCheckChange(int pos, boolean isCheck) {
        int[] newCheck = getCurrentCheck();
        if (m_onCheckChangeListener != null) {
            m_onCheckChangeListener.onCheckChange(newCheck);
        }
    }

    public interface OnCheckChangeListener {
        public void onCheckChange(int[] newCheck);
    }

}
