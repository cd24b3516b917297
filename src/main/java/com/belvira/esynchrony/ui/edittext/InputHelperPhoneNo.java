/*
 * Phone-number validator whose hint and pattern are both chosen by the state ID given to the
 * constructor. getRegularExpression and getHint switch on the same IDs 1, 2, 3, 8 and 203, and any
 * other ID gives an empty pattern and an empty hint. The error message is the same resource for
 * every state.
 */
package com.belvira.esynchrony.ui.edittext;

import android.content.Context;

import com.belvira.esynchrony.R;

public class InputHelperPhoneNo extends BaseInputHelper {
    public InputHelperPhoneNo(int stateID,Context context) {
        super(context);
        // Stores the ID in this class's own private field, which both switches read;
        // BaseInputHelper declares no state field.
        this.m_stateID=stateID;
    }


    @Override
    String getRegularExpression()
    {
        String expression="";
        // Example: stateID 2 selects ^01(\d{8,9})$, so 0123456789 (10 digits) and 01234567890 (11
        // digits) match, while 0223456789 fails at its second digit.
        switch (this.m_stateID){

            case 1:
                expression=REGULAR_EXPRESSION_sg;
                break;
            case 2:
                expression=REGULAR_EXPRESSION_my;
                break;
            case 3:
                expression=REGULAR_EXPRESSION_hk;
                break;
            case 8:
                expression=REGULAR_EXPRESSION_id;
                break;
            case 203:
                expression=REGULAR_EXPRESSION_th;
                break;

        }
        return expression;
    }
    @Override
    String getHint() {
        String hint="";
        switch (this.m_stateID){

            case 1:
                hint=getStringByResID(R.string.input_phoneno_hint_sg);
                break;
            case 2:
                hint=getStringByResID(R.string.input_phoneno_hint_my);
                break;
            case 3:
                hint=getStringByResID(R.string.input_phoneno_hint_hk);
                break;
            case 8:
                hint=getStringByResID(R.string.input_phoneno_hint_id);
                break;
            case 203:
                hint=getStringByResID(R.string.input_phoneno_hint_th);
                break;

        }
        return hint;
    }

    @Override
    String getErrorMessage() {
        return getStringByResID(R.string.number_not_valid);
    }


    private int m_stateID;
    /**
     * Every pattern here is anchored at both ends; for state 1 the number must start with 8 or 9
     * and then have seven more digits, eight digits in all.
     */
    public final String  REGULAR_EXPRESSION_sg      = "^(8|9)\\d{7}$";
    public final String  REGULAR_EXPRESSION_my    = "^01(\\d{8,9})$";
    public final String  REGULAR_EXPRESSION_hk      ="^\\d{8}$";
    public final String  REGULAR_EXPRESSION_id      ="^08\\d{7,10}$";
    public final String  REGULAR_EXPRESSION_th      ="^\\d{10}$";
}
