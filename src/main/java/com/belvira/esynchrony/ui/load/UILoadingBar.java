/*
 * Loading bar whose whole content comes from its inflated layout; it adds no behaviour of its own.
 */
package com.belvira.esynchrony.ui.load;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.belvira.esynchrony.R;

public class UILoadingBar extends LinearLayout {

    /**
     * Only the attribute constructor below inflates the layout.
     */
    public UILoadingBar(Context context) {
        super(context);
    }

    public UILoadingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.uiloadingbar, this);
    }

}
