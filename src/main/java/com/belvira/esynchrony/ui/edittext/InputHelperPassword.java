/*
 * Password validator whose pattern needs six or more word characters; the hint and the error
 * message come from string resources.
 */
package com.belvira.esynchrony.ui.edittext;

import android.content.Context;

import com.belvira.esynchrony.R;

public class InputHelperPassword extends BaseInputHelper
{
    /**
     * \w covers only letters, digits and underscore, so "abc12_" passes while "abc 12" or "abc-12"
     * fails, and anything shorter than six characters fails.
     */
    public final  String       REGULAR_EXPRESSION      = "^\\w{6,}$";

    public InputHelperPassword(Context context)
    {
        super(context);
    }

    @Override
    String getHint()
    {
        String hint=m_context.getResources().getString(R.string.account_edittext_password_tip);
        return hint;
    }

    @Override
    String getErrorMessage()
    {
        String message=m_context.getResources().getString(R.string.error_message_password_invalid);
        return message;
    }

    @Override
    String getRegularExpression()
    {
        return REGULAR_EXPRESSION;
    }
}
