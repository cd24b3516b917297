/*
 * A single detail row holding an icon, a title and a value. The constructor inflates the layout
 * and caches the three views. setData fills them and colors the value according to which title it
 * carries.
 */
package com.belvira.esynchrony.ui_business.card;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvira.esynchrony.R;

public class UIDateDetailItem extends LinearLayout {
    ImageView m_ic;
    TextView m_title;
    TextView m_value;

    public UIDateDetailItem(Context context) {
        this(context, null);
    }

    public UIDateDetailItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.uidatedetailitem, this);

        m_ic = (ImageView) findViewById(R.id.uidattedetailitem_ic);
        m_title = (TextView) findViewById(R.id.uidattedetailitem_title);
        m_value = (TextView) findViewById(R.id.uidattedetailitem_value);
    }

    /**
     * The value color changes only for the venue row (white) and the status row (error_msg color).
     * Other rows keep the layout's color, and a reused view would keep an earlier override.
     */
    public void setData(@DrawableRes int resID, @StringRes int titleID, String valueID) {
        m_ic.setImageResource(resID);
        m_title.setText(titleID);
        m_value.setText(valueID);
        if(titleID == R.string.date_common_Venue){
            m_value.setTextColor(getResources().getColor(R.color.white));
        }
        if(titleID == R.string.date_common_status){
            m_value.setTextColor(getResources().getColor(R.color.error_msg));
        }

    }
}
