/*
 * Tab content view holding a title and a UINumberTip badge; UISegment builds one per tab through
 * init and later updates it through the two setters.
 */
package com.prireza.commonlib.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prireza.commonlib.R;

public class UISegmentItem extends RelativeLayout
{

    TextView m_title;
    UINumberTip m_numbertip;

    public UISegmentItem(Context context)
    {
        this(context, null);
    }

    public UISegmentItem(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.uisegment_item, this);
        m_title = (TextView) findViewById(R.id.uisegmentitem_txt_title);
        m_numbertip = (UINumberTip) findViewById(R.id.uisegmentitem_numbertip);
    }

    public UISegmentItem init(String text, ColorStateList color)
    {
        m_title.setText(text);
        // Titles longer than 14 characters switch to 11sp; for example, a 15-character label
        // shrinks while a 14-character one keeps the layout's size.
        if(text.length()>14)
        {
            m_title.setTextSize(11);
        }
        m_title.setTextColor(color);
        // Returns itself so construction and init chain in one expression.
        return this;
    }

    public void setTipNumber(int num)
    {
        m_numbertip.showNumberTip(num);
    }

    /**
     * Does not reapply the length rule, so the size set by init stays.
     */
    public void setTitle(String text)
    {
        m_title.setText(text);
    }
}
