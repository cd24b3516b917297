/*
 * Static string helpers: emptiness checks, full-string regex matching and an underline span
 * builder.
 */
package com.belvira.esynchrony.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;

import java.util.regex.Pattern;

/**
 * String checks shared by the screens. Nothing here trims: callers trim first where they mean to.
 */
public class StringHelper {

    /**
     * True for a non-null string of length one or more; "  " counts as not empty.
     */
    public static boolean isNotEmpty(String str) {
        return str != null && str.length() > 0;
    }

    public static boolean isEmpty(String str) {
        return !isNotEmpty(str);
    }

    /**
     * matches() requires the whole input to fit the pattern, not just a substring.
     */
    public static boolean checkByRegular(String regular, String input) {
        // The pattern is compiled anew on each call. For example, checkByRegular("\\d+", "12a") is
        // false even though "12" matches a part of the input.
        return Pattern.compile(regular).matcher(input).matches();
    }

    /**
     * The whole text underlined, for text that reads as a link.
     */
    public static CharSequence build_UnderLineSpan(String text) {
        SpannableString spannable = new SpannableString(text);
        // The span runs from 0 to the full length. SPAN_EXCLUSIVE_EXCLUSIVE means text inserted at
        // either end later is not underlined.
        spannable.setSpan(new UnderlineSpan(), 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }
}
