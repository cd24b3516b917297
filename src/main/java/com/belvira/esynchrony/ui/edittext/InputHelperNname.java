/*
 * Validator for a name field whose pattern accepts any text of at least two characters; the hint
 * and the error message come from string resources.
 */
package com.belvira.esynchrony.ui.edittext;

import android.content.Context;

import com.belvira.esynchrony.R;

public class InputHelperNname extends BaseInputHelper
{
    /**
     * A dot does not match line terminators, so text that contains a newline fails even when it is
     * long enough.
     */
    public final  String       REGULAR_EXPRESSION      = "^.{2,}$";

    public InputHelperNname(Context context){
        super(context);
    }
    @Override
    String getHint() {
        String hint=m_context.getResources().getString(R.string.input_edittext_nname_hint);
        return hint;
    }
    @Override
    String getErrorMessage() {
        String message=m_context.getResources().getString(R.string.input_edittext_nname_errormessage);
        return message;
    }

    @Override
    String getRegularExpression()
    {
        return REGULAR_EXPRESSION;
    }
}
