/*
 * Plain data for one popup menu entry: its title, its icon drawable resource and the integer tag
 * reported back when the entry is selected.
 */
package com.belvira.esynchrony.ui.menu;

import android.support.annotation.DrawableRes;

public class MenuItem {
    public String title = null;
    public int iconRes;
    public int Tag;

    public MenuItem(String title, @DrawableRes int res, int i) {
        this.title = title;
        iconRes = res;
        Tag = i;
    }
}
