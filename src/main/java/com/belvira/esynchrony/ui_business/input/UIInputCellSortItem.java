/*
 * One rankable item: a container with a rank icon and a title, where m_status marks whether the
 * item currently holds a rank. Its click handler reads a 1-based position from the view tag. It
 * reports the zero-based index through onSelect when the item is unranked, or through onReSelect
 * when it is ranked. The owner then decides and calls setSelect or setNoSelect, so unlike the
 * rating item, a click never changes the item's own state.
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

public class UIInputCellSortItem extends LinearLayout {

    RelativeLayout m_contain;
    ImageView m_icon;
    TextView m_title;
    boolean m_status=false;
    public UIInputCellSortItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater =(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.uiinputcell_sortitem, this);
        m_contain=(RelativeLayout)findViewById(R.id.uiinputcell_sortitem_rl_contain);
        m_icon=(ImageView)findViewById(R.id.uiinputcell_sortitem_img_icon);
        m_title=(TextView)findViewById(R.id.uiinputcell_sortitem_txt_title);

    }

    private OnSelectListener m_onSelectListener=null;

    public void set_Controls(String title, final OnSelectListener onSelectListener) {
        m_title.setText(title);
        this.m_onSelectListener = onSelectListener;

        m_contain.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tag '2' gives index 1. A missing tag or a non-numeric tag throws here.
                int select=Integer.valueOf(getTag().toString()).intValue()-1;

                if(!m_status){

                    if(m_onSelectListener !=null){
                        m_onSelectListener.onSelect(select);
                    }
                }else {
                    if(m_onSelectListener !=null){
                        m_onSelectListener.onReSelect(select);
                    }
                }
            }
        });
    }

    /**
     * The icon is made visible here and hidden again in setNoSelect, so an unranked item shows no
     * rank image.
     */
    public void setSelect(@DrawableRes int iconResId ){
        m_status=true;
        m_icon.setVisibility(View.VISIBLE);
        m_icon.setImageResource(iconResId);
        m_contain.setBackgroundResource(R.drawable.uiinputsort_block_select);
    }
    public void setNoSelect(){
        m_status=false;
        m_icon.setVisibility(View.INVISIBLE);
        m_contain.setBackgroundResource(R.drawable.uiinputsort_block_noselect);

    }

    //选择接口
    public interface OnSelectListener{
        public void onSelect(int index);
        /**
         * Called for a click on an item that already holds a rank; the owner may ignore it.
         */
        public void onReSelect(int index);
    }

}
