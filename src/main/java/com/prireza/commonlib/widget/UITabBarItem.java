/*
 * A tab bar item view that inflates its own layout of icon, title and badge. It reads the title,
 * badge number, icon drawables and title colours from XML attributes, and reports taps to a
 * listener by index. The icon and title switch to their selected look while the view is pressed
 * and enabled or selected, and setIsSelected drives the selected state. index_in_parent is never
 * assigned in this class, so a tap reports -1 unless a subclass or other code in the package sets
 * it.
 */
package com.prireza.commonlib.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prireza.commonlib.R;

public class UITabBarItem extends RelativeLayout {

    /**
     * The index passed to the listener on each tap. It stays -1 until code outside the constructor
     * sets it.
     */
    protected int index_in_parent=-1;
    RelativeLayout m_uimenu_rl_contain;
    ImageView m_uitabbaritem_img_icon;
    TextView m_uitabbaritem_txt_title;
    UINumberTip m_uitabbaritem_txt_badgeValue;
    boolean m_isSelected=false;

    public UITabBarItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_View(context,attrs,0);
    }

    /**
     * Copies the flag into View.setSelected, so the state-list icon and the title colour list
     * switch to their selected entries.
     */
    protected void setIsSelected(boolean m_isSelected) {
        this.m_isSelected = m_isSelected;
        if (m_isSelected){
            this.setSelected(true);
        }else {
            this.setSelected(false);
        }
    }

    /**
     * The only constructor passes defStyle 0, so values come only from attrs, the theme and the
     * fallbacks below.
     */
    private void init_View(Context context,AttributeSet attrs, int defStyle) {

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as the root attaches the layout's views as children, and the
        // findViewById calls below depend on that.
        layoutInflater.inflate(R.layout.uitabbar_item,this);

        m_uimenu_rl_contain= (RelativeLayout) findViewById(R.id.uimenu_rl_contain);
        m_uitabbaritem_img_icon= (ImageView) findViewById(R.id.uitabbaritem_img_icon);
        m_uitabbaritem_txt_title= (TextView) findViewById(R.id.uitabbaritem_txt_title);
        m_uitabbaritem_txt_badgeValue= (UINumberTip) findViewById(R.id.uitabbaritem_txt_badgeValue);

        // The listener is set on the inner container rather than on the item itself, so taps on
        // that container are the ones reported.
        m_uimenu_rl_contain.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnTabBarItemSelectListener!=null){
                    mOnTabBarItemSelectListener.onSelect(index_in_parent);
                }
            }
        });

        TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.UITabBarItem, defStyle, 0);

        String title=a.getString(R.styleable.UITabBarItem_tabbarItem_title);
        // A missing or empty title keeps whatever text the layout already has.
        if (title!=null&&title.length()>0){
            m_uitabbaritem_txt_title.setText(title);
        }
        String badgeValue=a.getString(R.styleable.UITabBarItem_tabbarItem_badgeValue);
        // The badge value must parse as an integer, for example "3" becomes setTipNumber(3); text
        // that is not a number makes Integer.valueOf throw.
        if (badgeValue!=null&&badgeValue.length()>0){
            setTipNumber(Integer.valueOf(badgeValue));
        }

        // When an image attribute is absent, the library's default normal or selected drawable is
        // used.
        Drawable normal= ContextCompat.getDrawable(context,a.getResourceId(R.styleable.UITabBarItem_tabbarItem_image,R.drawable.tabbaritem_default));
        Drawable selected=ContextCompat.getDrawable(context,  a.getResourceId(R.styleable.UITabBarItem_tabbarItem_selectedImage,R.drawable.tabbaritem_default_selected));
        // A StateListDrawable uses the first entry that matches, so the empty catch-all set must
        // come last or the normal image would always win.
        StateListDrawable listDrawable=new StateListDrawable();
        listDrawable.addState(new int[]{android.R.attr.state_pressed,android.R.attr.state_enabled},selected);
        listDrawable.addState(new int[]{android.R.attr.state_selected},selected);
        listDrawable.addState(new int[]{},normal);

        m_uitabbaritem_img_icon.setBackground(listDrawable);

        // Fallback colours apply when the colour attributes are not set.
        int titleColor=a.getColor(R.styleable.UITabBarItem_tabbarItem_titleColor,Color.parseColor("#626262"));
        int selectedTitleColor=a.getColor(R.styleable.UITabBarItem_tabbarItem_selectedtitleColor,Color.parseColor("#1772F1"));
        // This array runs parallel to states: entry i here is the colour for state set i, so the
        // two pressed and selected entries get the selected colour.
        int[] myList=new int[]{selectedTitleColor,selectedTitleColor,titleColor};
        int[][] states=new int[][]{
                new int[]{android.R.attr.state_pressed,android.R.attr.state_enabled},
                new int[]{android.R.attr.state_selected},
                new int[]{}
        };
        ColorStateList stateList=new ColorStateList(states,myList);
        m_uitabbaritem_txt_title.setTextColor(stateList);

    }

    /**
     * Delegates to the badge view found in init_View, which is always set once construction
     * finishes.
     */
    public void setTipNumber(int number){
        m_uitabbaritem_txt_badgeValue.showNumberTip(number);
    }

    /**
     * May be null. With no listener, taps do nothing.
     */
    private OnTabBarItemSelectListener mOnTabBarItemSelectListener;
    public void setOnTabBarItemSelectListener(@Nullable OnTabBarItemSelectListener onTabBarItemSelectListener) {
        mOnTabBarItemSelectListener = onTabBarItemSelectListener;
    }

    public interface OnTabBarItemSelectListener {
        void onSelect(int index_in_parent);
    }
}
