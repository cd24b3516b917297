/*
 * Collects shared constant codes in one interface: gender, yes/no and verification status codes,
 * currency codes per country, numeric state IDs, language tags, per-country consultant phone
 * numbers and a set of boarding_ string keys. Fields of an interface are implicitly public static
 * final, so the int state IDs are compile-time constants that CurrencySymbolHelper can use as
 * switch case labels.
 */
package com.belvira.esynchrony.utils;

public interface Consts {
    String GENDERCODE_MALE = "M";
    String GENDERCODE_FEMALE = "F";

    /**
     * Yes is coded as "0" and no as "1", while the verification codes below use "1" for pass, so
     * compare against these constants rather than the digits.
     */
    String BOOLEANCODE_YES = "0";
    String BOOLEANCODE_NO = "1";

    String VERIFICATIONSTATUS_WAIT = "P";
    String VERIFICATIONSTATUS_PASS = "1";
    String VERIFICATIONSTATUS_NO = "0";

    String CURRENCYSYMBOL_MY = "MYR";
    String CURRENCYSYMBOL_SG = "SGD";
    String CURRENCYSYMBOL_HK = "HKD";
    String CURRENCYSYMBOL_TH = "THB";
    String CURRENCYSYMBOL_ID = "USD";

    /**
     * The backslash escapes the pipe for regular expressions, so this suits String.split, which
     * then cuts "a|b" into "a" and "b"; a plain text search would look for backslash-pipe instead.
     */
    String STRING_MULCODE_SEPARATORSYMBOL = "\\|";//多选数据分隔符
    String STRING_VARIABLE_SYMBOL = "[x]";

    int STATE_SINGAPORE = 1;//新加坡
    int STATE_MALAYSIA = 2;//马来西亚
    int STATE_HongKong = 3;//香港
    int STATE_THAILAND = 203;//泰国
    int STATE_INDONESIA = 8;//印尼


    String LANG_EN = "en";
    String LANG_ID = "id";
    String LANG_HK = "hk";
    String LANG_TH = "th";

    String CONSULTANT_PHONE_NUMBER_SINGAPORE                = "+6500000000";
    String CONSULTANT_PHONE_NUMBER_MALAYSIA                 = "+60300000000";
    String CONSULTANT_PHONE_NUMBER_HONGKONG                 = "+85200000000";
    String CONSULTANT_PHONE_NUMBER_THAILAND                 = "+6620000000";
    String CONSULTANT_PHONE_NUMBER_INDONESIA                = "+62200000000";

    String BOARDING_VIEW_DP                                 = "boarding_view_dp";
    String BOARDING_MATCH_MENU                              = "boarding_match_menu";
    String BOARDING_MATCH_INFO                              = "boarding_match_info";
    String BOARDING_APPROVE                                 = "boarding_approve";
    String BOARDING_ASK_QA                                  = "boarding_ask_qa";
    String BOARDING_ASK_OUT                                 = "boarding_ask_out";
    String BOARDING_PENDING_FEEDBACK                        = "boarding_pending_feedback";
    String BOARDING_FEEDBACK_REPORT                         = "boarding_feedback_report";
    String BOARDING_FAVOURITE                               = "boarding_favourite";
    String BOARDING_SET_DP                                  = "boarding_set_dp";
    String BOARDING_SEE_NEXT_MATCH                          = "boarding_see_next_match";
    String BOARDING_HISTORY                                 = "boarding_history";
    String BOARDING_REQUESTS                                = "boarding_requests";
    String BOARDING_SUGGESTED                               = "boarding_suggested";
    String BOARDING_UPCOMING                                = "boarding_upcoming";
    String BOARDING_COMPATIBILITY                           = "boarding_compatibility";





}
