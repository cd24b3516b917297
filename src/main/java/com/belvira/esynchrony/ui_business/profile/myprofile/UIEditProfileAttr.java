package com.belvira.esynchrony.ui_business.profile.myprofile;

import android.app.FragmentManager;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvira.esynchrony.R;
import com.belvira.esynchrony.database.columndata.ColumnDataInput;

public class UIEditProfileAttr extends LinearLayout {

    TextView m_title;
    UIAttrInput m_input;
    LinearLayout m_inputcontain;
    TextView m_tip;
    /**
     * Column name of the row, captured in initView and returned by getColumnName as the key for
     * this row's answer.
     */
    String m_columnName;

    public UIEditProfileAttr(Context context) {
        this(context,null);
    }

    public UIEditProfileAttr(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater =(LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.uieditprofileattritem,this);
        m_title = (TextView)findViewById(R.id.editprofileattr_title);
        m_inputcontain = (LinearLayout)findViewById(R.id.editprofileattr_inputcontain);
    }

    /**
     * Must run once before is_input or getInputValue, because m_input is only assigned here.
     */
    public void initView(ColumnDataInput columnData, FragmentManager manager){
        m_columnName = columnData.columnData.Column_Name;
        m_title.setText(columnData.columnData.Question);

        // The Answer_Type checks are separate ifs, but the strings compared are all different, so
        // at most one branch assigns m_input.
        if(columnData.columnData.Answer_Type.equals("sigle")) {
            // The constant is placed first in equals, so a null column name falls through to the
            // plain single-select.
            if("user_info:career".equals(m_columnName))
                m_input = new UIAttrInput_SingleSelectForCareer(getContext());
            else
                m_input = new UIAttrInput_SingleSelect(getContext());

        }

        if(columnData.columnData.Answer_Type.equals("multiselect")) {
            m_input = new UIAttrInput_MulSelect(getContext(),manager);
            // The tip view is looked up only in the multiselect case and hidden there. Other
            // answer types leave it as the layout defines it.
            m_tip = (TextView)findViewById(R.id.editprofileattr_tip);
            m_tip.setVisibility(View.GONE);
        }
        if(columnData.columnData.Answer_Type.equals("customsigle")) {
            m_input = new UIAttrInput_CustomSingleSelect(getContext());
        }
        if(columnData.columnData.Answer_Type.equals("textarea")) {
            m_input = new UIAttrInput_TextArea(getContext());
        }
        // The input is built and given its default value before it is attached to the container.
        m_input.setColumnData(columnData);
        m_inputcontain.addView(m_input);
    }

    public boolean is_input(){
        return m_input.isAlreadyInput();
    }

    public String getColumnName(){
        return m_columnName;
    }

    public String getInputValue(){
        return m_input.getInputValue();
    }

}
