package com.belvira.esynchrony.ui_business.profile.myprofile;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.belvira.esynchrony.R;
import com.belvira.esynchrony.database.columndata.ColumnData;
import com.belvira.esynchrony.database.syscode.CustomCodeBuilder;
import com.belvira.esynchrony.ui.code.UICodeSpinner;

public class UIAttrInput_CustomSingleSelect extends UIAttrInput_SingleSelect {
    public UIAttrInput_CustomSingleSelect(Context context) {
        super(context);
    }

    public UIAttrInput_CustomSingleSelect(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void build_inputView(ColumnData columnData) {
        LayoutInflater inflater =(LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Reuses the plain single-select layout, so the spinner id looked up next is the same one
        // the parent class uses.
        inflater.inflate(R.layout.uiattrinput_singleselect,this);
        m_input = (UICodeSpinner)findViewById(R.id.uiattrinput_singleselect_codespinner_input);
        CustomCodeBuilder.NameCodeStings customCodes =null;
        // The column name picks which code builder runs. Height gets the cm unit and weight the kg
        // unit, and both get the localized less-than and more-than labels.
        if(columnData.Column_Name.equals("user_info:height"))
            customCodes = CustomCodeBuilder.build_height_codes(getContext().getString(R.string.cm),getContext().getString(R.string.less_than),getContext().getString(R.string.more_than));
        if(columnData.Column_Name.equals("user_info:weight"))
            customCodes = CustomCodeBuilder.build_weight_codes(getContext().getString(R.string.kg),getContext().getString(R.string.less_than),getContext().getString(R.string.more_than));
        // Codes and display names are passed as two separate members of the builder's result.
        m_input.init_by_customCodeNames(customCodes.Codes,customCodes.Names);
    }
}
