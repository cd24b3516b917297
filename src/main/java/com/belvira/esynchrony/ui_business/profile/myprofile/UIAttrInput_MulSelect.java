/*
 * Multi-choice input backed by a UIMulCodeSpinner. The FragmentManager given to the constructor is
 * stored and passed on when the spinner is initialized with the column's answer values. Reading,
 * restoring and the "answered" check are all delegated to that spinner.
 */
package com.belvira.esynchrony.ui_business.profile.myprofile;

import android.app.FragmentManager;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.belvira.esynchrony.R;
import com.belvira.esynchrony.database.columndata.ColumnData;
import com.belvira.esynchrony.ui.code.UIMulCodeSpinner;

public class UIAttrInput_MulSelect extends UIAttrInput {
    /**
     * Held only so that build_inputView can pass it to the spinner. It is set in the constructor,
     * before setColumnData can run.
     */
    FragmentManager m_manager;
    UIMulCodeSpinner m_input;
    public UIAttrInput_MulSelect(Context context,FragmentManager manager) {
        this(context,null,manager);
    }
    public UIAttrInput_MulSelect(Context context, AttributeSet attrs,FragmentManager manager) {
        super(context, attrs);
        m_manager = manager;
    }

    @Override
    protected void build_inputView(ColumnData columnData) {
        LayoutInflater inflater =(LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.uiattrinput_mulselect,this);
        m_input = (UIMulCodeSpinner) findViewById(R.id.uiattrinput_mulselect_codechoice_input);
        m_input.init_by_codeType(columnData.Answer_Values,m_manager);
    }

    @Override
    public String getInputValue() {
        // String.valueOf turns whatever the spinner returns for its selected codes into the saved
        // text form.
        return String.valueOf(m_input.getSelectCodes());
    }

    @Override
    protected void setDefaultValue(String defaultValue) {
        m_input.setDefaultValue(defaultValue);
    }

    @Override
    boolean isAlreadyInput() {
        return m_input.isSelect();
    }
}
