/*
 * Replaces every tab of a TabLayout with one text tab per given string and tags each tab with its
 * zero-based position as an Integer.
 */
package com.prireza.commonlib.widget;

import android.support.design.widget.TabLayout;

public class TabLayout_Helper
{
    public static void setTabsItems(String[] tabs, TabLayout tabLayout)
    {
        tabLayout.removeAllTabs();
        int i = 0;
        for (String tab : tabs)
        {
            TabLayout.Tab dt = tabLayout.newTab().setText(tab);
            dt.setTag(i);
            tabLayout.addTab(dt);
            i++;
        }
    }
}
