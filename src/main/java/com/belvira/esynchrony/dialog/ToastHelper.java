/*
 * Static shortcuts for short and long toasts, built from either a string or a string resource. The
 * ShowTop variants place the toast above the vertical centre instead of at the default position.
 */
package com.belvira.esynchrony.dialog;

import android.content.Context;
import android.support.annotation.StringRes;
import android.view.Gravity;
import android.widget.Toast;

import com.belvira.esynchrony.utils.Dip2PxInCode;

public class ToastHelper {
    public static void Show(Context context, String contents) {
        Toast.makeText(context, contents, Toast.LENGTH_SHORT).show();
    }

    public static void Show(Context context, @StringRes int resourceId) {
        Toast.makeText(context, context.getString(resourceId), Toast.LENGTH_SHORT).show();
    }

    public static void ShowTop(Context context, @StringRes int resourceId) {
        Toast toast = Toast.makeText(context, context.getString(resourceId), Toast.LENGTH_SHORT);
        // CENTER_VERTICAL with a negative y offset moves the toast up from the middle by the value
        // Dip2PxInCode.convertDip2Px returns for 50.
        toast.setGravity(Gravity.CENTER_VERTICAL, 1, -Dip2PxInCode.convertDip2Px(50, context.getResources()));
        toast.show();
    }

    public static void ShowTop(Context context, String contents) {
        Toast toast = Toast.makeText(context, contents, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER_VERTICAL, 1, -Dip2PxInCode.convertDip2Px(50, context.getResources()));
        toast.show();
    }

    /**
     * Works like Show with a string but uses LENGTH_LONG, so the toast stays up longer.
     */
    public static void showLong(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }
}
