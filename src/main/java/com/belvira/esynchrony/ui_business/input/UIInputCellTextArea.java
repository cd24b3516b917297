/*
 * A multi-line text input capped at maxCharacters, with a live character counter below it. A
 * length filter stops typing past the cap, and the watcher rewrites the counter on every change
 * using the trimmed length. The answer is the trimmed text. The cell counts as answered only when
 * that text is non-empty and within the cap.
 */
package com.belvira.esynchrony.ui_business.input;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.TextView;

import com.belvira.esynchrony.R;
import com.belvira.esynchrony.utils.StringHelper;

public class UIInputCellTextArea extends UIInputCell {

    EditText m_input;
    TextView m_tip;

    //最大字数
    int maxCharacters =1000;
    public UIInputCellTextArea(Context context){
        super(context);
    }

    @Override
    void build_inputControls() {
        LayoutInflater inflater =(LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.uiinputcell_textarea, this);
        m_input=(EditText)findViewById(R.id.uiinputcell_edittext_input);
        m_tip=(TextView)findViewById(R.id.uiinputcell_edittext_txt_tip);

        final String charactersTip=getContext().getString(R.string.characters_tip);
        // The counter starts at zero before any text is entered, for example '0/1000' followed by
        // the localised tip.
        m_tip.setText("0/"+maxCharacters+"  "+charactersTip);

        //设置输入最大字数
        m_input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxCharacters)});

        m_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Leading and trailing spaces are not counted, so '  ab ' shows 2 even though the
                // field holds 5 characters.
                int length=s.toString().trim().length();
                m_tip.setText(length+"/"+maxCharacters+" "+charactersTip);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public String get_input_values() {
        return m_input.getText().toString().trim();
    }

    @Override
    void setDefaultValue(String defaultValue) {
        if(StringHelper.isNotEmpty(defaultValue)){
            // Setting the text fires the watcher, so the counter also updates for a default value.
            m_input.setText(defaultValue);
        }
    }

    @Override
    boolean isAlreadyInput() {

        String userinput = get_input_values();
        // Input made only of whitespace trims to empty and counts as not answered.
        if(userinput == null || userinput.length() <=0 || userinput.length() > maxCharacters){
            return false;
        }else{
            return true;
        }

    }
}
