/*
 * A single-choice input backed by a code spinner. build_inputControls inflates the layout and
 * fills the spinner from Answer_Values, read as a code type. The selected code, turned into a
 * string, is the answer. loadcontrols must run first, because it assigns input.
 */
package com.belvira.esynchrony.ui_business.input;

import android.content.Context;
import android.view.LayoutInflater;

import com.belvira.esynchrony.R;
import com.belvira.esynchrony.ui.code.UICodeSpinner;
import com.belvira.esynchrony.utils.StringHelper;

public class UIInputCellSingleSelect extends UIInputCell {

    UICodeSpinner input;

    public UIInputCellSingleSelect(Context context){
        super(context);
    }

    void loadcontrols(){
        LayoutInflater inflater =(LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.uiinputcell_singleselect, this);
        input=(UICodeSpinner)findViewById(R.id.uiinputcell_singleselect_codespinner_input);

    }

    @Override
    void build_inputControls() {
        loadcontrols();
        input.init_by_codeType(m_columnData.Answer_Values);

    }

    @Override
    public String get_input_values() {
        return String.valueOf( input.getSelectCode() );
    }

    @Override
    void setDefaultValue(String defaultValue) {
        if(StringHelper.isNotEmpty(defaultValue)){
            // The default is parsed as an integer code, so a non-numeric value throws
            // NumberFormatException.
            input.setSelectByCode(Integer.valueOf(defaultValue));
        }
    }

    @Override
    public boolean isAlreadyInput() {
        return input.isSelect();
    }


}
