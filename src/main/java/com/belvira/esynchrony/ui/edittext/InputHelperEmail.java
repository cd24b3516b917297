/*
 * Adapts BaseInputHelper to email input. It supplies the hint, the error text (both read from
 * m_context's resources on each call) and the pattern the input must match.
 */
package com.belvira.esynchrony.ui.edittext;

import android.content.Context;

import com.belvira.esynchrony.R;

/**
 * Helper for the email field, with the same pattern the login and register screens check.
 */
public class InputHelperEmail extends BaseInputHelper
{
    /**
     * A name of word characters (dots and hyphens inside), "@", a domain and a letters-only
     * ending, so "a.b@mail.com" passes while "a@b" or "a@@b.com" fails.
     */
    public static final String REGULAR_EXPRESSION      = "^\\s*\\w[\\w-]*(?:\\.[\\w-]+)*@[a-zA-Z0-9]+(?:[-.][a-zA-Z0-9]+)*\\.[a-zA-Z]+\\s*$";

    public InputHelperEmail(Context context)
    {
        super(context);
    }

    @Override
    String getHint()
    {
        String hint=m_context.getResources().getString(R.string.account_edittext_email_tip);
        return hint;
    }

    @Override
    String getErrorMessage()
    {
        String message=m_context.getResources().getString(R.string.error_message_email_not_correct);
        return message;
    }

    @Override
    String getRegularExpression()
    {
        return REGULAR_EXPRESSION;
    }
}
