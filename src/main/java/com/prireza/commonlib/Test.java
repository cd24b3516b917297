/*
 * Rewrites the static field aa as its own string form, turning null into the text null.
 */
package com.prireza.commonlib;

public class Test {

    public static String aa;

    public static void testMe() {
        aa = "" + aa;
    }
}
