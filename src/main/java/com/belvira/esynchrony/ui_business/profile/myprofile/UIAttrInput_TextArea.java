package com.belvira.esynchrony.ui_business.profile.myprofile;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.TextView;

import com.belvira.esynchrony.R;
import com.belvira.esynchrony.database.columndata.ColumnData;

public class UIAttrInput_TextArea extends UIAttrInput {

    public UIAttrInput_TextArea(Context context) {
        super(context);
    }

    public UIAttrInput_TextArea(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    TextView m_tip;
    EditText m_input;
    @Override
    protected void build_inputView(ColumnData columnData) {
        LayoutInflater inflater =(LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.uiattrinput_textarea,this);
        m_input = (EditText)findViewById(R.id.uiattrinput_edittext_input);
        m_tip = (TextView)findViewById(R.id.uiattrinput_edittext_txt_tip);

        // Starts the counter at zero before any text exists.
        m_tip.setText("0/1000 "+ getContext().getString(R.string.characters_tip));
        // The watcher is attached here, before setColumnData calls setDefaultValue. Because of
        // that order, restoring a 25-character answer fires onTextChanged and the counter shows
        // "25/1000" instead of staying at "0/1000".
        m_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter only displays the length. Nothing here stops the text from going
                // past 1000.
                m_tip.setText(s.length()+"/1000 "+ getContext().getString(R.string.characters_tip));
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });
    }

    @Override
    public String getInputValue() {
        return m_input.getText().toString();
    }

    @Override
    protected void setDefaultValue(String defaultValue) {
        // Null or empty defaults are skipped, so the field stays blank and the counter stays at
        // zero.
        if(defaultValue!=null&&defaultValue.length()>0)
            m_input.setText(defaultValue);
    }

    @Override
    boolean isAlreadyInput() {
        // Any character counts, so text made only of spaces is treated as answered.
        return getInputValue().length()>0;
    }
}
