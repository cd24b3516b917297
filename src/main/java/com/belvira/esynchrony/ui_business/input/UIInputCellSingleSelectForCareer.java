/*
 * The same single-choice flow as the plain select cell, but using a career spinner meant for
 * sign-up and its own layout. loadcontrols logs the raw Answer_Values, inflates the layout and
 * binds the spinner; build_inputControls then fills the spinner from Answer_Values as a code type.
 * The answer is the selected code as a string. A non-empty default is parsed as an integer code
 * and preselected.
 */
package com.belvira.esynchrony.ui_business.input;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;

import com.belvira.esynchrony.R;
import com.belvira.esynchrony.activity.quizz.Quizz_UserBackground_Activity;
import com.belvira.esynchrony.ui.code.UICodeSpinnerForCareerDuringSignUp;
import com.belvira.esynchrony.utils.StringHelper;

public class UIInputCellSingleSelectForCareer extends UIInputCell {

    //region constance
    private static final String TAG = UIInputCellSingleSelectForCareer.class.getSimpleName();
    //endregion
    UICodeSpinnerForCareerDuringSignUp input;

    public UIInputCellSingleSelectForCareer(Context context){
        super(context);
    }

    void loadcontrols(){
        Log.v(TAG, "loadcontrols() # ENTER...");
        // m_columnData must already be set at this point, since one of its fields is read for this
        // log line.
        Log.v(TAG, "loadcontrols() # Answer_Values = " + m_columnData.Answer_Values );
        LayoutInflater inflater =(LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.uiinputcell_singleselect_for_career, this);
        input=(UICodeSpinnerForCareerDuringSignUp)findViewById(R.id.uiinputcell_singleselect_codespinner_input);

    }

    @Override
    void build_inputControls() {
        loadcontrols();
        input.init_by_codeType(m_columnData.Answer_Values);

    }

    @Override
    public String get_input_values() {
        return String.valueOf( input.getSelectCode());

    }

    @Override
    void setDefaultValue(String defaultValue) {
        Log.v(TAG, "setDefaultValue() # defaultValue = " + defaultValue);
        // Logs whether the host context is the user background quiz activity; the result goes only
        // to the log and does not change behaviour.
        Log.v(TAG, "setDefaultValue() # user background activity? = " + (getContext() instanceof Quizz_UserBackground_Activity));
        if(StringHelper.isNotEmpty(defaultValue)){
            // A non-numeric default throws NumberFormatException.
            input.setSelectByCode(Integer.valueOf(defaultValue));
        }
    }

    @Override
    public boolean isAlreadyInput() {
        return input.isSelect();
    }




}
