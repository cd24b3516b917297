/*
 * Groups tracking label strings: two click action names, plus screen names for matches, profile,
 * photo, upgrade, payment and date screens.
 */
package com.belvira.esynchrony.utils;

public class GaTrackKey {

    public final static String ACTION_CLICK_CALL_US = "clickCallUs";
    public final static String ACTION_CLICK_ASK_US = "clickAskUs";

    /**
     * Unlike the two ACTION constants, these fields are not final, so any code can reassign them
     * at run time and later readers see the new value.
     */
    public static String MATCH_REQUESTS = "Requests ";
    public static String MATCH_SUGGESTED = "Suggested Matches";
    public static String MATCH_HISTORY = "History";

    public static String PROFILE_MY = "MyProfile";
    public static String PROFILE_SETTING = "Setting";
    public static String PROFILE_MATCH = "MatchPreference";
    public static String PHOTO = "Photo";

    public static String UPGRADE_MEMBERSHIP = "UpgradeMembership";
    public static String UPGRADE_PACKAGES = "UpgradePackages";
    public static String UPGRADE_QA = "UpgradeQA";

    public static String PAYMENT_SCREEN_1 = "Payment screen 1";
    public static String PAYMENT_SCREEN_2 = "Payment screen 2";
    public static String PAYMENT_SUCCESS = "Payment success";

    public static String DATE_UPCOMING = "Date Upcoming";
    public static String DATE_COORDINATE = "Date Coordinate";
    public static String DATE_FEEDBACK = "Date Feedback";
}
