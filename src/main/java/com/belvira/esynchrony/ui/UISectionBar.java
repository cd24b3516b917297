/*
 * A section header inflated from the uisectionbar layout, with a title text and a tip image.
 * set_title shows a string resource and hides the tip image.
 */
package com.belvira.esynchrony.ui;

import android.content.Context;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvira.esynchrony.R;

public class UISectionBar extends LinearLayout {

    TextView m_title;
    String m_tip;
    ImageView m_tipImg;

    /**
     * This constructor doesn't inflate the layout, so m_title and m_tipImg stay null. set_title
     * only works on views built with the two-argument constructor.
     */
    public UISectionBar(Context context) {
        super(context);
    }


    public UISectionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater m_inflater = (LayoutInflater) getContext().
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        m_inflater.inflate(R.layout.uisectionbar, this);

        m_title = findViewById(R.id.uisectionbar_title);
        m_tipImg = findViewById(R.id.uisectionbar_img_tip);
    }

    /**
     * The title is resolved from a string resource ID, and the tip image is removed from the
     * layout with GONE.
     */
    public void set_title(@StringRes int title) {
        m_title.setText(title);
        m_tipImg.setVisibility(GONE);
    }
}
