/*
 * Badge view that inflates a single text and shows a count in it, or hides the text entirely when
 * the count is not positive.
 */
package com.prireza.commonlib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prireza.commonlib.R;

public class UINumberTip extends LinearLayout
{
    int m_numTip = 0;
    TextView m_tip;

    public UINumberTip(Context context)
    {
        this(context, null);
    }


    public UINumberTip(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.uinumbertip, this);
        m_tip = (TextView) findViewById(R.id.uinumbertip_txt_tip);
        // m_numTip is 0, so a new badge starts hidden.
        showNumberTip(m_numTip);
    }

    public void showNumberTip(int num)
    {
        // Only positive counts display; zero and negative counts collapse the text with GONE.
        if (num > 0)
        {
            m_tip.setVisibility(VISIBLE);
            m_tip.setText(String.valueOf(num));
        } else
        {
            m_tip.setVisibility(GONE);
        }
    }

}
