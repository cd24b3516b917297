/*
 * A section header bar whose title text comes from a layout XML attribute, read in the constructor
 * and shown in the inflated title view.
 */
package com.belvira.esynchrony.ui_business.profile;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvira.esynchrony.R;

public class UIProfileSubCatalogBar extends LinearLayout {

    TextView m_txt_title;
    String m_title;

    public UIProfileSubCatalogBar(Context context) {
        this(context, null);
    }

    public UIProfileSubCatalogBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.UIProfileSubCatalogBar, 0, 0);

        // Index 0 is the first attribute of the UIProfileSubCatalogBar styleable; getString
        // returns null when the XML does not set it.
        m_title = typedArray.getString(0);

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.uiprofile_subcatalogbar, this);

        m_txt_title = (TextView) this.findViewById(R.id.uiprofile_subcatalog_title);
        m_txt_title.setText(m_title);
    }

}
