/*
 * Shows one selectable date option. It inflates the same layout as UIShowDateItem but makes the
 * check image visible. setSelectStyle and setNoSelectStyle swap the tick image and the container
 * background between checked and unchecked looks. init_itemUI formats date and time in one call
 * with an explicit pattern, where the plain item uses separate date and time calls.
 */
package com.belvira.esynchrony.ui_business.setdate;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvira.esynchrony.R;
import com.belvira.esynchrony.ui.group.UIBaseRadioItem;
import com.prireza.commonlib.utils.DateHelper;

public class UIShowDateRadioItem extends UIBaseRadioItem<UIShowDateItem.ShowDateItem> {
    TextView m_title;
    TextView m_date;
    LinearLayout m_li_contain;
    ImageView m_img_check;
    LinearLayout m_li_check;

    public UIShowDateRadioItem(Context context) {
        this(context,null);
    }
    public UIShowDateRadioItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.uidate_showitem, this);

        m_title = (TextView) findViewById(R.id.dateitem_title);
        m_date = (TextView) findViewById(R.id.dateitem_date);
        m_li_contain = (LinearLayout) findViewById(R.id.dateitem_li_contain);

        m_img_check = (ImageView) findViewById(R.id.dateitem_img_check);
        // Both style methods below change only this image and the container's background, so the
        // image must be visible for the selection state to show.
        m_img_check.setVisibility(VISIBLE);
    }

    @Override
    public void setSelectStyle(){
        m_img_check.setImageResource(R.drawable.ic_green_tick);
        m_li_contain.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.date_checked_bg));
    }
    @Override
    public void setNoSelectStyle(){
        m_img_check.setImageResource(R.drawable.ic_green_untick);
        // A transparent background lets the parent show through on unselected rows.
        m_li_contain.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
    }

    @Override
    public void init_itemUI(UIShowDateItem.ShowDateItem item, int id){
        m_title.setText(item.titleID);
        String date = DateHelper.ConvertToEnDate(item.dateTime,"dd MMM yyyy, h:mmaa");
        m_date.setText(date);
    }
}
