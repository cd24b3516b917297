/*
 * One option row of the code radio group: it inflates its layout into itself and shows the pair's
 * name. It switches between a selected look, with a highlight background and a visible check
 * image, and a plain background with the image removed.
 */
package com.belvira.esynchrony.ui.code;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvira.esynchrony.R;
import com.belvira.esynchrony.database.syscode.NameCodePair;
import com.belvira.esynchrony.ui.group.UIBaseRadioItem;

public class UICodeRadioItem extends UIBaseRadioItem<NameCodePair> {

    TextView m_title;
    ImageView m_selectimg;
    RelativeLayout m_contian;

    public UICodeRadioItem(Context context) {
        this(context, null);
    }

    public UICodeRadioItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the inflated views to the item, which is why the
        // findViewById calls below find them on this view.
        inflater.inflate(R.layout.uicoderadioitem, this);

        m_contian = (RelativeLayout) findViewById(R.id.uicoderadioitem_rl_contain);
        m_title = (TextView) findViewById(R.id.uicoderadioitem_title);
        m_selectimg = (ImageView) findViewById(R.id.uicoderadioitem_selectimg);
    }

    @Override
    public void init_itemUI(NameCodePair nameCodePair, int position) {
        m_title.setText(nameCodePair.name);
    }
    @Override
    public void setSelectStyle() {
        m_contian.setBackgroundResource(R.drawable.uicoderadioitem_select_bg);
        m_selectimg.setVisibility(VISIBLE);
    }

    @Override
    public void setNoSelectStyle() {
        m_contian.setBackgroundResource(R.drawable.uicoderadioitem_bg);
        // GONE also frees the image's space in the layout, unlike INVISIBLE.
        m_selectimg.setVisibility(GONE);
    }
}
