package com.belvira.esynchrony.ui_business.profile.myprofile;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.belvira.esynchrony.R;
import com.belvira.esynchrony.database.columndata.ColumnData;
import com.belvira.esynchrony.ui.code.UICodeSpinner;
import com.belvira.esynchrony.utils.StringHelper;

public class UIAttrInput_SingleSelect extends UIAttrInput {

    public UIAttrInput_SingleSelect(Context context) {
        super(context);
    }

    public UIAttrInput_SingleSelect(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Package-visible so UIAttrInput_CustomSingleSelect can assign its own spinner here and reuse
     * these getters.
     */
    UICodeSpinner m_input;
    @Override
    protected void build_inputView(ColumnData columnData) {
        LayoutInflater inflater =(LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.uiattrinput_singleselect,this);
        m_input = (UICodeSpinner)findViewById(R.id.uiattrinput_singleselect_codespinner_input);
        m_input.init_by_codeType(columnData.Answer_Values);
    }

    @Override
    public String getInputValue() {
        return String.valueOf(m_input.getSelectCode());
    }

    @Override
    protected void setDefaultValue(String defaultValue) {
            // Null or empty defaults are skipped, leaving the spinner in its initial state.
            if(StringHelper.isNotEmpty(defaultValue)){
                try {
                    // A default such as "abc" makes Integer.valueOf throw. The catch only prints
                    // the stack trace, so no option gets selected and building the form carries
                    // on.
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
