/*
 * Text input cell whose layout and input rules depend on the column's answer-values string. 'nric'
 * selects a dedicated layout. Both 'nric' and 'phoneno' get location-specific rules keyed by the
 * stored state id. Any other value is passed on as the custom input type.
 */
package com.belvira.esynchrony.ui_business.input;

import android.content.Context;
import android.view.LayoutInflater;

import com.belvira.esynchrony.PreferencesCenter;
import com.belvira.esynchrony.R;
import com.belvira.esynchrony.ui.edittext.UICustomEditText;
import com.belvira.esynchrony.utils.StringHelper;

public class UIInputCellEditText  extends UIInputCell {

    UICustomEditText input;
    String m_customTextType="";
    public UIInputCellEditText(Context context) {
        super(context);
    }

    @Override
    void build_inputControls() {
        // Answer_Values must be non-null, because equals is called on it directly below.
        m_customTextType = m_columnData.Answer_Values;
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //NRIC
        if(m_customTextType.equals("nric")){
            inflater.inflate(R.layout.uiinputcell_edittext_nric, this);
        }else {
            inflater.inflate(R.layout.uiinputcell_edittext, this);
        }
        input = (UICustomEditText)findViewById(R.id.uiinputcell_edittext_input);

       if(m_customTextType.equals("nric") || m_customTextType.equals("phoneno")){
            input.setLocationCustom_InputType(  m_customTextType, PreferencesCenter.getInstance().getStateID());
        }else {
            input.setCustom_InputType(  m_customTextType );
        }

    }

    @Override
    public String get_input_values() {
        return input.getText().toString();
    }

    @Override
    void  setDefaultValue(String value) {
        if (StringHelper.isNotEmpty(value) ){
            input.setText(value);
        }
    }

    @Override
    public boolean isAlreadyInput() {
        boolean isPass = false;
        // An nric entry passes on any non-blank text without calling the control's own check.
        // Other types use check_InputData and show the control's error message when it fails.
        if(m_customTextType.equals("nric")){
            isPass = StringHelper.isNotEmpty( input.getText().toString().trim() );
        }else {
            isPass = input.check_InputData();

            if(!isPass){
                input.show_ErrorMessage();
            }
        }


        return isPass;
    }
}
