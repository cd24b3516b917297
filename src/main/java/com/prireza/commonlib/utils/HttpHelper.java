/*
 * Turns an HTML string into styled text, passing the legacy mode flag on API 24 and later and
 * using the single-argument overload before that.
 */
package com.prireza.commonlib.utils;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;

public class HttpHelper
{
    public static Spanned fromHtml(String source)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
            return Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY);
        }
        else
        {
            return Html.fromHtml(source);
        }
    }
}
