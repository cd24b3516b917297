package com.belvira.esynchrony.ui_business.profile.myprofile;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.belvira.esynchrony.R;
import com.belvira.esynchrony.database.columndata.ColumnData;
import com.belvira.esynchrony.ui.code.UICodeSpinnerForCareerInEditProfilePage;
import com.belvira.esynchrony.utils.StringHelper;

public class UIAttrInput_SingleSelectForCareer extends UIAttrInput {

    public UIAttrInput_SingleSelectForCareer(Context context) {
        super(context);
    }

    public UIAttrInput_SingleSelectForCareer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    UICodeSpinnerForCareerInEditProfilePage m_input;
    @Override
    protected void build_inputView(ColumnData columnData) {
        LayoutInflater inflater =(LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.uiattrinput_singleselect_for_career,this);
        // The spinner id is the same as in the plain single-select layout, but the view is cast to
        // the career spinner type.
        m_input = (UICodeSpinnerForCareerInEditProfilePage)findViewById(R.id.uiattrinput_singleselect_codespinner_input);
        m_input.init_by_codeType(columnData.Answer_Values);
    }

    @Override
    public String getInputValue() {
        return String.valueOf(m_input.getSelectCode());
    }

    @Override
    protected void setDefaultValue(String defaultValue) {
            // Null or empty stored answers leave the spinner untouched.
            if(StringHelper.isNotEmpty(defaultValue)){
                try {
                    // Non-numeric text makes Integer.valueOf throw. The exception is caught and
                    // printed, so the widget simply shows no selection.
                    m_input.setSelectByCode(Integer.valueOf(defaultValue));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
    }

    @Override
    boolean isAlreadyInput() {
        return m_input.isSelect();
    }
}
