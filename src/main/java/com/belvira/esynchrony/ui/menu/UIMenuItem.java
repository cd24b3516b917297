/*
 * One menu row with an icon and a title. setMenuItemData copies a MenuItem into the views and
 * makes the row's inner container report the item's tag to a listener when clicked. Clicks do
 * nothing until that method has run.
 */
package com.belvira.esynchrony.ui.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvira.esynchrony.R;

public class UIMenuItem extends LinearLayout {

    private LinearLayout m_contain = null;
    private ImageView m_icon = null;
    private TextView m_title = null;
    private OnMenuItemClickListener m_listener = null;
    private int m_tag;

    public UIMenuItem(Context context) {
        this(context, null);
    }

    public UIMenuItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.uimenuitem, this);
        m_contain = (LinearLayout) findViewById(R.id.uimenuitem_contain);
        m_icon = (ImageView) findViewById(R.id.uimenuitem_icon);
        m_title = (TextView) findViewById(R.id.uimenuitem_title);
    }

    /**
     * Each call replaces the icon, title, tag and listener. The click handler reads m_tag and
     * m_listener at click time, so it always reports the latest values.
     */
    public void setMenuItemData(MenuItem item, OnMenuItemClickListener listener) {
        m_icon.setImageResource(item.iconRes);
        m_title.setText(item.title);
        m_tag = item.Tag;
        m_listener = listener;
        // The click listener is attached to the inner container rather than to this view, so the
        // container's area is what responds to touch.
        m_contain.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (m_listener != null)
                    m_listener.OnMenuItemClick(m_tag);
            }
        });
    }


    /**
     * Receives the tag of the clicked row; MenuPopupWindow passes a single instance of this to all
     * its rows.
     */
    public interface OnMenuItemClickListener {
        public void OnMenuItemClick(int Tag);
    }
}
