/*
 * TabLayout whose tabs hold custom UISegmentItem views, each able to show a title and a number
 * badge. Tabs carry their position as an Integer tag. The index-based setters look up the tab and
 * cast its custom view back to UISegmentItem.
 */
package com.prireza.commonlib.widget;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

public class UISegment extends TabLayout
{
    int m_count = 0;
    public UISegment(Context context)
    {
        this(context, null);
    }

    public UISegment(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void SetSegmentItems(String[] items)
    {
        // Tabs are appended without removing existing ones, while m_count is overwritten with this
        // array's length.
        m_count = items.length;
        for (int i = 0; i < items.length; i++)
        {
            String tab = items[i];
            // Each item takes the TabLayout's tab text colors.
            UISegmentItem uiSegmentItem = new UISegmentItem(getContext()).init(tab, getTabTextColors());
            TabLayout.Tab dt = newTab().setCustomView(uiSegmentItem);
            dt.setTag(i);
            addTab(dt);
        }
    }

    public void setSelectItem(int index)
    {
        if (index < m_count)
        {
            getTabAt(index).select();
        }
    }

    public void setTipNumber(int index, int num)
    {
        if (index >= 0 && index < m_count)
        {
            UISegmentItem item = (UISegmentItem) getTabAt(index).getCustomView();
            item.setTipNumber(num);
        }
    }

    public void setItemTitle(int index, String title)
    {
        if (index >= 0 && index < m_count)
        {
            UISegmentItem item = (UISegmentItem) getTabAt(index).getCustomView();
            item.setTitle(title);
        }
    }
}
