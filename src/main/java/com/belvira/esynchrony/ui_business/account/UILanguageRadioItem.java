package com.belvira.esynchrony.ui_business.account;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvira.esynchrony.R;
import com.belvira.esynchrony.ui.group.UIBaseRadioItem;

/**
 * One language row in the radio group. It shows the language title and switches between checked
 * and unchecked radio icons as setSelectStyle and setNoSelectStyle are called.
 */
public class UILanguageRadioItem extends UIBaseRadioItem<UILanguageRadioGroup.LanguageInfo> {
    LinearLayout m_contain = null;
    TextView m_title = null;
    ImageView m_img = null;

    public UILanguageRadioItem(Context context) {
        this(context, null);
    }

    public UILanguageRadioItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.uilanguageradioitem, this);
        m_contain = (LinearLayout) findViewById(R.id.languageselect_contain);
        m_title = (TextView) findViewById(R.id.languageselect_title);
        m_img = (ImageView) findViewById(R.id.languageselect_img);
    }


    /**
     * Selection changes only the icon; the title looks the same either way.
     */
    @Override
    public void setSelectStyle() {
        m_img.setImageResource(R.drawable.ic_radio_button_checked);
    }

    @Override
    public void setNoSelectStyle() {
        m_img.setImageResource(R.drawable.ic_radio_button_unchecked);
    }

    /**
     * Only the title is filled in here; the icon is left to the select style methods.
     */
    @Override
    public void init_itemUI(UILanguageRadioGroup.LanguageInfo languageInfo, int Index) {
        m_title.setText(languageInfo.showTitle);
    }
}
