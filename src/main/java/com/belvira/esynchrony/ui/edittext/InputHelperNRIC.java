/*
 * Validator for identity numbers whose hint depends on the state ID held by the base class.
 * getHint maps IDs 1, 2, 3, 8 and 203 to separate string resources, and per-state patterns are
 * declared as public fields.
 */
package com.belvira.esynchrony.ui.edittext;

import android.content.Context;

import com.belvira.esynchrony.R;

public class InputHelperNRIC extends BaseStateInputHelper {
    public InputHelperNRIC(int stateID,Context context) {
        super(stateID, context);
    }

    @Override
    String getHint() {
        String hint="";
        // Any state ID outside these five cases falls through the switch and leaves the hint
        // empty, and UICustomEditText then sets that empty hint.
        switch (this.m_stateID){

            case 1:
                hint=getStringByResID(R.string.input_nric_hint_sg);
                break;
            case 2:
                hint=getStringByResID(R.string.input_nric_hint_my);
                break;
            case 3:
                hint=getStringByResID(R.string.input_nric_hint_hk);
                break;
            case 8:
                hint=getStringByResID(R.string.input_nric_hint_id);
                break;
            case 203:
                hint=getStringByResID(R.string.input_nric_hint_th);
                break;

        }
        return hint;
    }

    /**
     * Anchored at both ends, so the whole input must be one letter, seven digits and one letter,
     * such as A1234567B.
     */
    public final String  REGULAR_EXPRESSION_sg      = "^[a-zA-Z]\\d{7}[a-zA-Z]$";
    public final String  REGULAR_EXPRESSION_my    = "^\\d{12}$";
    public final String  REGULAR_EXPRESSION_hk      ="^((\\s?[A-Za-z])|([A-Za-z]{2}))\\d{6}[(]?(([0\u22129aA])|([0-9aA]))[)]?$";
    public final String  REGULAR_EXPRESSION_id      ="^3671\\d{12}$";
    public final String  REGULAR_EXPRESSION_th      ="^\\d{13}$";

    @Override
    String getErrorMessage() {
        return "";
    }

    @Override
    String getRegularExpression() {
        return "";
    }
}
