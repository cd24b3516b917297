/*
 * Maps a language code or user state number to the suffix that picks a localized or state-specific
 * database column, falling back to "_EN" or "_1".
 */
package com.belvira.esynchrony.database;

public class ExtendSignHelper {

    // 语言對應表
    public static String get_extendLanguageSign(String language) {
        String sign = "_EN";

        // A null language throws here because equals is called on it; any code other than hk, en,
        // id or th keeps "_EN".
        if (language.equals("hk"))
            sign = "_HK";
        else if (language.equals("en"))
            sign = "_EN";
        else if (language.equals("id"))
            sign = "_ID";
        else if (language.equals("th"))
            sign = "_TH";

        return sign;
    }

    // 用戶狀態對結表
    public static String get_extendStateSign(int state) {
        String sign = "_1";
        // Any other state, such as 5, returns "_1".
        if (state == 1)
            sign = "_1";
        else if (state == 2)
            sign = "_2";
        else if (state == 3)
            sign = "_3";
        else if (state == 8)
            sign = "_8";
        else if (state == 203)
            sign = "_203";

        return sign;
    }
}
