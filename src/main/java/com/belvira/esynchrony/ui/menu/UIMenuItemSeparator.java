/*
 * Divider view placed between menu rows; its appearance comes entirely from the inflated layout.
 */
package com.belvira.esynchrony.ui.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.belvira.esynchrony.R;

public class UIMenuItemSeparator extends LinearLayout {


    public UIMenuItemSeparator(Context context) {
        this(context, null);
    }

    /**
     * Both constructors end here, so the layout is inflated however the separator is created.
     */
    public UIMenuItemSeparator(Context context, AttributeSet attrs) {
        super(context, attrs);
        ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.uimenuitem_separator, this);
    }
}
