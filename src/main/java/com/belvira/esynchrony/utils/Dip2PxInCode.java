/*
 * Converts dp to pixels with the display density; 10 dp at density 1.5 gives 15, fractions
 * truncated.
 */
package com.belvira.esynchrony.utils;

import android.content.res.Resources;
import android.util.TypedValue;

public class Dip2PxInCode {
    /**
     * 将Dp单位 转换成 px单位
     */

    public static int convertDip2Px(int dp, Resources resources) {

        return (int) TypedValue.applyDimension

                (TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }
}
