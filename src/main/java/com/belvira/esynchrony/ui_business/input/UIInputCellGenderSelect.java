/*
 * Two-choice gender cell. Tapping either block toggles its selection, sets the other block to the
 * opposite state, and redraws both backgrounds. Two flags hold the state. get_input_values reports
 * M when the male flag is set and F otherwise, and setDefaultValue acts only on exactly M or F.
 */
package com.belvira.esynchrony.ui_business.input;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.belvira.esynchrony.R;
import com.belvira.esynchrony.utils.StringHelper;

public class UIInputCellGenderSelect extends UIInputCell {
    RelativeLayout rl_male, rl_female;
    boolean m_female_selectStatus = false;
    boolean m_male_selectStatus = false;

    public UIInputCellGenderSelect(Context context) {
        super(context);
    }

    @Override
    public void build_inputControls() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.uiinputcell_genderselect, this);
        rl_male = (RelativeLayout) findViewById(R.id.uiinputcell_genderselect_male_rl);
        rl_female = (RelativeLayout) findViewById(R.id.uiinputcell_genderselect_female_rl);
        rl_male.setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The female flag is derived from the new male flag, so the two stay
                        // opposite after any tap. Example: male false and female false; a tap on
                        // male gives male true and female false. A second tap on male gives male
                        // false and female true.
                        m_male_selectStatus = !m_male_selectStatus;
                        show_item_bg(rl_male, m_male_selectStatus);
                        m_female_selectStatus = !m_male_selectStatus;
                        show_item_bg(rl_female, m_female_selectStatus);
                    }
                });

        rl_female.setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Mirrors the male handler: the female flag flips and the male flag
                        // becomes its opposite.
                        m_female_selectStatus = !m_female_selectStatus;
                        show_item_bg(rl_female, m_female_selectStatus);
                        m_male_selectStatus = !m_female_selectStatus;
                        show_item_bg(rl_male, m_male_selectStatus);
                    }
                });
    }

    void show_item_bg(RelativeLayout layout, boolean selectStatus) {
        if (selectStatus)
            layout.setBackgroundResource(R.drawable.uiinputcell_block_select);
        else
            layout.setBackgroundResource(R.drawable.uiinputcell_block_noselect);
    }

    @Override
    public String get_input_values() {
        // Before any tap or default both flags are false, and this still returns F.
        return m_male_selectStatus ? "M" : "F";
    }


    @Override
    void  setDefaultValue(String value) {
        // Any value other than exactly M or F, including lower case, leaves both flags and
        // backgrounds as they were.
        if (StringHelper.isNotEmpty(value) ){
            if (value.equals("M") ){
                m_male_selectStatus =true;
                show_item_bg(rl_male, m_male_selectStatus);
                m_female_selectStatus =false;
                show_item_bg(rl_female, m_female_selectStatus);
            }else if (value.equals("F") ){
                m_male_selectStatus =false;
                show_item_bg(rl_male, m_male_selectStatus);
                m_female_selectStatus =true;
                show_item_bg(rl_female, m_female_selectStatus);
            }
        }
    }

    @Override
    public boolean isAlreadyInput() {
        // False only while neither block has been chosen, so callers can tell that F from
        // get_input_values was not picked.
        return m_male_selectStatus || m_female_selectStatus;
    }
}
