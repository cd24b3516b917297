/*
 * A yes/no input built from two tappable areas whose flags are kept opposite after any tap.
 * Tapping one area toggles its own flag and sets the other area's flag to the inverse, so a second
 * tap on yes turns yes off and no on. The answer is '0' when yes is selected and '1' otherwise, so
 * an untouched cell still reports '1'. allowSelectEmpty lets the cell count as answered with
 * neither side chosen.
 */
package com.belvira.esynchrony.ui_business.input;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.belvira.esynchrony.R;

public class UIInputCellYesNo extends UIInputCell {

    boolean m_yes_selectStatus=false;
    boolean m_no_selectStatus=false;

    RelativeLayout rl_yes;
    RelativeLayout rl_no;
    boolean allowSelectEmpty = false;

    public UIInputCellYesNo(Context context, boolean allowSelectEmpty){
        super(context);

        // the empty value is allowed to be selected or unselected
        this.allowSelectEmpty = allowSelectEmpty;

    }

    @Override
    public void build_inputControls() {

        LayoutInflater inflater =(LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.uiinputcell_yesno, this);


        rl_yes=(RelativeLayout)findViewById(R.id.uiinputcell_yesno_yes_rl);
        rl_no=(RelativeLayout)findViewById(R.id.uiinputcell_yesno_no_rl);
        rl_yes.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starting with both flags false, tapping yes gives yes true and no false; tapping
                // yes again gives yes false and no true. From the first tap on, exactly one side
                // is on.
                m_yes_selectStatus=!m_yes_selectStatus;
                show_item_bg(rl_yes,m_yes_selectStatus);
                m_no_selectStatus=!m_yes_selectStatus;
                show_item_bg(rl_no,m_no_selectStatus);
            }
        });
        rl_no.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the yes handler: no toggles, and yes takes the inverse.
                m_no_selectStatus=!m_no_selectStatus;
                show_item_bg(rl_no,m_no_selectStatus);
                m_yes_selectStatus=!m_no_selectStatus;
                show_item_bg(rl_yes,m_yes_selectStatus);
            }
        });
    }
    void show_item_bg(RelativeLayout dom,boolean status){
        if(status){
            dom.setBackgroundResource(R.drawable.uiinputcell_yesno_round_select);
        }else{
            dom.setBackgroundResource(R.drawable.uiinputcell_yesno_round_noselect);
        }
    }

    @Override
    public String get_input_values() {
        // Both sides unselected also gives '1', the same as choosing no.
        return m_yes_selectStatus?"0":"1";
    }

    @Override
    void setDefaultValue(String defaultValue) {
        // Only '0' and '1' are recognised; any other default leaves both flags and backgrounds
        // unchanged.
        if(defaultValue!=null && defaultValue.length()>0){
            if(defaultValue.equals("0")){
                m_yes_selectStatus=true;
                show_item_bg(rl_yes,m_yes_selectStatus);
                m_no_selectStatus=false;
                show_item_bg(rl_no,m_no_selectStatus);
            }else if(defaultValue.equals("1")){
                m_yes_selectStatus=false;
                show_item_bg(rl_yes,m_yes_selectStatus);
                m_no_selectStatus=true;
                show_item_bg(rl_no,m_no_selectStatus);
            }
        }
    }

    @Override
    public boolean isAlreadyInput() {

        // Without allowSelectEmpty, the cell is answered only after at least one tap or a
        // recognised default.
        if(m_yes_selectStatus || m_no_selectStatus || allowSelectEmpty){
            return true;
        }

        return false;
    }


}
