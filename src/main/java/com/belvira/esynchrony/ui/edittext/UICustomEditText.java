/*
 * EditText that hands its hint, validation and error text to a BaseInputHelper chosen by a type
 * name. Call setCustom_InputType or setLocationCustom_InputType first: each builds the helper, may
 * force single-line input, and then calls init_EditText to apply the helper's hint.
 * check_InputData trims the text and runs the helper's regex, and show_ErrorMessage shows the
 * helper's message through setError.
 */
package com.belvira.esynchrony.ui.edittext;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 自定义的EditText，可用于输入，有向导辅助功能
 *         如显示对应的输入内容格式样例,内容有效性检查辅助,显示错误信息等
 */
public class UICustomEditText extends EditText
{
    public final static String CUSTOM_INPUTTYPE_NNAME ="nname";
    public final static String CUSTOM_INPUTTYPE_EMAIL     ="email";
    public final static String CUSTOM_INPUTTYPE_PASSWORD  ="password";
    public final static String LOCATION_CUSTOM_INPUTTYPE_NRIC     ="nric";//身份证类型
    public final static String LOCATION_CUSTOM_INPUTTYPE_PHONENO  ="phoneno";//电话号码类型

    /**
     * Stays null until one of the setters matches a type name; init_EditText and show_ErrorMessage
     * do nothing while it is null.
     */
    BaseInputHelper m_inputHelper=null;


    public UICustomEditText(Context context)
    {
        super(context);
    }

    public UICustomEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    private void init_EditText()
    {
        if(this.m_inputHelper!=null)
        {
            String hint= m_inputHelper.getHint();
            setHint(hint);//设置提示信息
        }
    }

    /**
     * 检查输入数据的有效性
     */
    public boolean check_InputData()
    {
        // Leading and trailing whitespace is removed before matching, so " abc " is checked as
        // "abc".
        return m_inputHelper.checkByRegular(getText().toString().trim());
    }


    public void show_ErrorMessage()
    {
        if(m_inputHelper!=null)
        {
            String message=m_inputHelper.getErrorMessage();
            show_ErrorMessage(message);
        }
    }

    public void show_ErrorMessage(String message)
    {
        setError(message);
    }

    /**
     * 根据输入类型名显示正确的输入类型
     * @param inputTypeName
     */
    public void setCustom_InputType(String inputTypeName)
    {
        // Putting the constant first makes equals work with a null name; a name that matches
        // nothing keeps the previous helper, and init_EditText applies its hint again.
        if(CUSTOM_INPUTTYPE_NNAME.equals(inputTypeName))
        {
            this.m_inputHelper=new InputHelperNname(getContext());
            setSingleLine();
        }
        else if(CUSTOM_INPUTTYPE_EMAIL.equals(inputTypeName))
        {
            this.m_inputHelper=new InputHelperEmail(getContext());
        }
        else if(CUSTOM_INPUTTYPE_PASSWORD.equals(inputTypeName))
        {
            this.m_inputHelper=new InputHelperPassword(getContext());
        }

        init_EditText();
    }

    public void setLocationCustom_InputType(String inputTypeName, int locationStateID)
    {
        // equals is called on the argument here, so inputTypeName must not be null; the two checks
        // are separate ifs, but the constants differ, so one call builds at most one helper.
        if(inputTypeName.equals(LOCATION_CUSTOM_INPUTTYPE_NRIC))
        {
            this.m_inputHelper=new InputHelperNRIC(locationStateID,getContext());
            setSingleLine();
        }
        if(inputTypeName.equals(LOCATION_CUSTOM_INPUTTYPE_PHONENO))
        {
            this.m_inputHelper=new InputHelperPhoneNo(locationStateID,getContext());
            setSingleLine();
        }
        init_EditText();
    }
}
