/*
 * Back control used by UINavigationBar: it inflates an image and a title inside a clickable layout
 * and forwards each click on that layout to one package-visible callback. The setters swap the
 * callback, and a null callback turns clicks into no-ops.
 */
package com.prireza.commonlib.widget;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prireza.commonlib.R;

public class UINavigationBar_BackButton extends LinearLayout
{
    LinearLayout m_uinavbar_backbut_li = null;
    TextView m_uinavbar_backbut_title = null;
    ImageView m_img;
    private OnClickListener mOnClickListener = null;

    public UINavigationBar_BackButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.uinavigationbar_backbutton, this);
        initView();
    }

    void initView()
    {
        m_uinavbar_backbut_li = (LinearLayout) findViewById(R.id.uinavbar_backbut_li);
        m_uinavbar_backbut_title = (TextView) findViewById(R.id.uinavbar_backbut_title);
        m_img = (ImageView) findViewById(R.id.uinavbar_backbut_img);
        // Registered once; the handler reads mOnClickListener at click time, so later setter calls
        // take effect without registering again.
        m_uinavbar_backbut_li.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if(mOnClickListener!=null)
                {
                    mOnClickListener.onClick();
                }
            }
        });
    }

    protected void setBackImgRes(@DrawableRes int img)
    {
        m_img.setImageResource(img);
    }

    protected void setNullLickListener()
    {
        mOnClickListener = null;
    }

    /**
     * Sets the text but not its visibility, so a title hidden earlier by setBack_lickListener
     * stays invisible.
     */
    protected void setBackTitle_lickListener(String back_title, @Nullable OnClickListener InOnClickListener)
    {
        m_uinavbar_backbut_title.setText(back_title);
        mOnClickListener = InOnClickListener;
    }

    protected void setBack_lickListener(@Nullable OnClickListener InOnClickListener)
    {
        // INVISIBLE keeps the title's space in the layout while hiding it.
        m_uinavbar_backbut_title.setVisibility(View.INVISIBLE);
        mOnClickListener = InOnClickListener;
    }

    /**
     * Distinct from View.OnClickListener: its callback receives no view argument.
     */
    protected interface OnClickListener
    {
        void onClick();
    }
}
