/*
 * Tab bar built from its XML children. After inflation, every child is taken as a UITabBarItem,
 * given its index and this bar as select listener, and the first one is selected. Selection goes
 * through tabChange, which deselects the previous item, selects the new one, reports the item's
 * tag and touch type to the listener, and only then records the new index.
 */
package com.prireza.commonlib.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class UITabBar extends LinearLayout implements UITabBarItem.OnTabBarItemSelectListener
{

    private OnTabChangeListener mOnTabChangeListener;
    /**
     * -1 until the first selection, which tells tabChange there is no previous item to clear.
     */
    private int m_current_select_item_index = -1;
    UITabBarItem[] items;

    public UITabBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        load_config_TabBarItems();
    }

    private void load_config_TabBarItems()
    {
        items = new UITabBarItem[getChildCount()];
        for (int i = 0; i < items.length; i++)
        {
            // Every child must be a UITabBarItem, or the cast throws ClassCastException.
            UITabBarItem item = (UITabBarItem) getChildAt(i);
            items[i] = item;
            item.index_in_parent = i;
            item.setOnTabBarItemSelectListener(this);
        }

        if (items.length > 0)
        {
            // Runs during inflation, so a listener set after inflation does not see this first
            // selection.
            this.tabChange(0);
        }
    }

    private void tabChange(int index, int item_touch_type)
    {
        if (m_current_select_item_index >= 0)
        {
            items[m_current_select_item_index].setIsSelected(false);
        }
        UITabBarItem currentItem = items[index];
        currentItem.setIsSelected(true);

        // Each item needs a non-null tag, or toString throws.
        String tag = currentItem.getTag().toString();
        if (mOnTabChangeListener != null)
        {
            mOnTabChangeListener.onTab(tag, item_touch_type);
        }
        // Selecting the current index again still deselects, reselects and notifies.
        m_current_select_item_index = index;
    }

    private void tabChange(int index)
    {
        tabChange(index, 0);
    }

    public void setTipNumber(int index, int num)
    {
        if (index >= 0 && index < items.length)
        {
            items[index].setTipNumber(num);
        }
    }

    public void setOnTabChangeListener(@Nullable OnTabChangeListener listener)
    {
        this.mOnTabChangeListener = listener;
    }

    @Override
    public void onSelect(int index)
    {
       tabChange(index);
    }


    public void onSelect(int index,int touch_type)
    {
        tabChange(index, touch_type);
    }

    public interface OnTabChangeListener
    {
        void onTab(String tag, int touchType);
    }
}
