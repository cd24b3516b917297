/*
 * Compound top bar that inflates its own layout and exposes a title-or-image center, a back button
 * and a right-hand action area. The constructor reads a background and a back-button image from
 * XML attributes, falling back to bundled drawables, then caches the child views the setters use.
 * Back clicks pass from UINavigationBar_BackButton through an inner adapter to the
 * OnNavigateBackClickListener stored here. The right side hosts either a caller's view or the
 * built-in action text.
 */
package com.prireza.commonlib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prireza.commonlib.R;

public class UINavigationBar extends LinearLayout
{
    /**
     * The adapters in setBackButton read this at click time, so the latest listener passed wins.
     */
    private OnNavigateBackClickListener mOnNavigateBackClickListener;

    TextView m_uinavbar_txt_title;
    ImageView mBarImageView;
    TextView m_uinavbar_txt_action;

    RelativeLayout m_mainContain;
    LinearLayout m_rightContain;

    UINavigationBar_BackButton m_uinavbar_backbutton;

    RelativeLayout uinavbarLayout;

    public UINavigationBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.uinavigationbar, this);
        TypedArray a = getContext().obtainStyledAttributes(attrs,
                R.styleable.UINavigationBar, 0, 0);

        int mainres = a.getResourceId(R.styleable.UINavigationBar_uinavbar_backgroundres, R.drawable.colordrawable_transparent);
        int backbuttonres = a.getResourceId(R.styleable.UINavigationBar_uinavbar_backbuttonimgres, R.drawable.uinavigationbar_backbut_img);

        m_mainContain = (RelativeLayout) findViewById(R.id.uinavbar_li_maincontain);
        m_mainContain.setBackgroundResource(mainres);

        // Refers to the same view as m_mainContain, so setBackGround replaces the attribute
        // background applied above.
        uinavbarLayout = (RelativeLayout) findViewById(R.id.uinavbar_li_maincontain);
        m_uinavbar_txt_title = (TextView) findViewById(R.id.uinavbar_txt_title);
        mBarImageView = (ImageView) findViewById(R.id.uinavbar_img);
        m_uinavbar_backbutton = (UINavigationBar_BackButton) findViewById(R.id.uinavbar_backbutton);
        m_uinavbar_backbutton.setBackImgRes(backbuttonres);

        m_rightContain = (LinearLayout) findViewById(R.id.uinavbar_li_rightContain);
        m_uinavbar_txt_action = (TextView) findViewById(R.id.uinavbar_txt_action);
    }

    public void setTitle(String title)
    {
      m_uinavbar_txt_title.setText(title);
       showTitle();
    }


    public void setTitle(@StringRes final int resId){
        m_uinavbar_txt_title.setText(resId);
        showTitle();
    }

    /**
     * Title and image share the center slot; showTitle and showImage each make one visible and
     * remove the other from the layout.
     */
    public void showTitle()
    {
        m_uinavbar_txt_title.setVisibility(VISIBLE);
        mBarImageView.setVisibility(GONE);
    }

    public void showImage()
    {
        m_uinavbar_txt_title.setVisibility(GONE);
        mBarImageView.setVisibility(VISIBLE);
    }

    /**
     * Also clears the inner click handler, so showing the button again requires another
     * setBackButton call.
     */
    public void setBackButtonHidden()
    {
        m_uinavbar_backbutton.setVisibility(GONE);
        m_uinavbar_backbutton.setNullLickListener();
    }

    public void setBackButton(String btnTitle, OnNavigateBackClickListener listener)
    {
        m_uinavbar_backbutton.setVisibility(VISIBLE);
        mOnNavigateBackClickListener = listener;
        // The adapter forwards clicks only while the stored listener is non-null, so passing null
        // leaves the button shown but inert.
        m_uinavbar_backbutton.setBackTitle_lickListener(btnTitle,new UINavigationBar_BackButton.OnClickListener() {
            @Override
            public void onClick() {
                if (mOnNavigateBackClickListener != null) {
                    mOnNavigateBackClickListener.onNavigateBack();
                }
            }
        });
    }

    public void setBackButton(OnNavigateBackClickListener listener)
    {
        m_uinavbar_backbutton.setVisibility(VISIBLE);
        mOnNavigateBackClickListener = listener;
        // This variant makes the back text invisible; its space stays reserved because INVISIBLE,
        // not GONE, is used.
        m_uinavbar_backbutton.setBack_lickListener(new UINavigationBar_BackButton.OnClickListener() {
            @Override
            public void onClick() {
                if (mOnNavigateBackClickListener != null) {
                    mOnNavigateBackClickListener.onNavigateBack();
                }
            }
        });
    }

    public void setBackGround(@DrawableRes int background)
    {
        // -1 selects the bundled default drawable instead of a resource id.
        if (background != -1)
        {
            uinavbarLayout.setBackgroundResource(background);
        } else
        {
            uinavbarLayout.setBackgroundResource(R.drawable.uinavigationbar_defaultimg);
        }
    }

    public void setRightAction(View view)
    {
        // Drops whatever the container held, so only the passed view remains.
        m_rightContain.removeAllViews();
        m_rightContain.addView(view);
    }

    /**
     * Hides the whole right container, including any view added by setRightAction.
     */
    public void setRightHidden()
    {
        m_rightContain.setVisibility(GONE);
    }

    public TextView setRightTextAction(@StringRes int textId, @ColorInt int textColor, View.OnClickListener onClickListener)
    {
       // A font size of -1 and a null background mean the layout's size and background are kept,
       // as the full overload checks.
       return setRightTextAction(textId, textColor,-1, null, onClickListener);
    }

    public TextView setRightTextAction(@StringRes int textId, @ColorInt int textColor, Drawable background, View.OnClickListener onClickListener)
    {
        return setRightTextAction(textId,textColor,-1, background, onClickListener);
    }

    public TextView setRightTextAction(@StringRes int textId, @ColorInt int textColor, int fontSize, Drawable background, View.OnClickListener onClickListener)
    {
        m_uinavbar_txt_action.setTextColor(textColor);
        m_uinavbar_txt_action.setVisibility(VISIBLE);
        m_uinavbar_txt_action.setText(textId);
        if (background != null)
        {
            m_uinavbar_txt_action.setBackground(background);
        }
        // Non-positive sizes leave the current size; a positive value is applied in scaled sp
        // units.
        if (fontSize > 0) {
            m_uinavbar_txt_action.setTextSize(fontSize);
        }
        m_uinavbar_txt_action.setOnClickListener(onClickListener);
        // Returns the action view so callers can adjust it further.
        return m_uinavbar_txt_action;
    }

    public interface OnNavigateBackClickListener
    {
        void onNavigateBack();
    }
}
