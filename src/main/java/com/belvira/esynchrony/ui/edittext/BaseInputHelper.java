/*
 * Base for input validators: each subclass supplies a regular expression, a hint and an error
 * message, and checkByRegular matches the input against that expression. The Context given to the
 * constructor is kept so subclasses can look up string resources.
 */
package com.belvira.esynchrony.ui.edittext;

import android.content.Context;
import android.support.annotation.StringRes;

import com.belvira.esynchrony.utils.StringHelper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

abstract class BaseInputHelper
{
    protected Context m_context;
    BaseInputHelper(Context context){
        this.m_context=context;
    }


    abstract String getRegularExpression();

    protected String getStringByResID(@StringRes int id){
        return m_context.getString(id);
    }
    abstract String getHint();
    abstract String getErrorMessage();

    /**
     * The whole text must fit the pattern because matches() is used rather than find(); when
     * StringHelper.isNotEmpty rejects the expression, the result is false and no pattern is
     * compiled.
     */
    public boolean checkByRegular(String inputText)
    {
        String regular=getRegularExpression();
        if(StringHelper.isNotEmpty(regular))
        {
            Pattern pattern = Pattern.compile(regular);
            Matcher matcher = pattern.matcher(inputText);
            if(matcher.matches()) {
                return true;
            }
        }
        return false;
    }
}
