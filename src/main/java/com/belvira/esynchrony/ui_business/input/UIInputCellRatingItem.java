/*
 * One tappable rating option: a container holding an icon and a title, with m_status tracking
 * whether it is shown as selected. set_Controls fills the title and icon and installs a click
 * handler. The handler selects the item only when it is not already selected, then reports the
 * item's zero-based index to the listener. That index comes from the view's tag, which must hold a
 * number string counting from 1.
 */
package com.belvira.esynchrony.ui_business.input;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvira.esynchrony.R;

public class UIInputCellRatingItem extends LinearLayout {

    RelativeLayout m_contain;
    ImageView m_icon;
    TextView m_title;
    boolean m_status=false;
    public UIInputCellRatingItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater =(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.uiinputcell_ratingitem, this);
        m_contain=(RelativeLayout)findViewById(R.id.uiinputcell_ratingitem_rl_contain);
        m_icon=(ImageView)findViewById(R.id.uiinputcell_ratingitem_img_icon);
        m_title=(TextView)findViewById(R.id.uiinputcell_ratingitem_txt_title);
    }

    private UIInputCellRatingItem.OnSelectListener m_onSelectListener = null;

    public void set_Controls(String title, @DrawableRes int iconResId, final OnSelectListener selectListener) {
        m_title.setText(title);
        m_icon.setImageResource(iconResId);
        this.m_onSelectListener = selectListener;
        m_contain.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clicks on an already selected item do nothing; the item is cleared only through
                // set_NoSelect, which its owner calls.
                if(!m_status){
                    m_status=true;
                    m_contain.setBackgroundResource(R.drawable.uiinputcell_block_select);
                    // The tag is read as a 1-based position, so tag '3' gives index 2. A missing
                    // tag or a non-numeric tag throws here.
                    int select=Integer.valueOf(getTag().toString()).intValue()-1;
                    if(m_onSelectListener !=null){
                        m_onSelectListener.onSelect(select);
                    }
                }

            }
        });
    }
    public void setIcon(@DrawableRes int iconResId){
        m_icon.setImageResource(iconResId);
    }

    /**
     * set_NoSelect and set_Select change state and background only, without calling the listener.
     */
    public void set_NoSelect() {
        m_status=false;
        m_contain.setBackgroundResource(R.drawable.uiinputcell_block_noselect);
    }

    public void set_Select() {
        m_status=true;
        m_contain.setBackgroundResource(R.drawable.uiinputcell_block_select);
    }

    //选择接口
    public interface OnSelectListener{
        public void onSelect(int index);
    }

}
