/*
 * Holds the account state parsed from a server response, plus the JSON key names used to read it.
 * AccountParseDataHelper fills the fields and the user services hand the object to their
 * listeners. Which fields are set depends on step: the profile fields when it is nonzero, and the
 * huf code/value lists when it is zero.
 */
package com.belvira.esynchrony.service.user;

import com.belvira.esynchrony.models.profile.UserFacebookData;

public class AccountServiceResult {
	
	/**
	 * Key names read by AccountParseDataHelper. A change here changes which server key is parsed.
	 */
	final public static String JSON_ATTRNAME_ACC_NO = "acc_no";
	final public static String JSON_ATTRNAME_TOKEN_KEY = "token_key";
	final public static String JSON_ATTRNAME_STEP = "step";
	final public static String JSON_ATTRNAME_NEXT_STEP = "nextStep";
	/*
	 * For register.
	 */
	final public static String JSON_ATTRNAME_HUF = "huf";
	final public static String JSON_ATTRNAME_HUF_VALUE = "value";
	final public static String JSON_ATTRNAME_HUF_CODE = "code";
	final public static String JSON_ATTRNAME_HUF_NOT_SHOWN = "hufNotShown";
	final public static String JSON_ATTRNAME_HUF_VALUE_NOT_SHOWN = "hufNotShownValue";
	final public static String JSON_ATTRNAME_HUF_CODE_NOT_SHOWN = "hufNotShownCode";
	
	final public static String JSON_ATTRNAME_NNAME = "nname";
	/**
	 * The state_id field is read from the "cty_id" key, not from a key named after the field.
	 */
	final public static String JSON_ATTRNAME_STATE_ID = "cty_id";
	final public static String JSON_ATTRNAME_GENDER = "gender";
	final public static String JSON_ATTRNAME_DOB = "dob";
	final public static String JSON_ATTRNAME_EMAIL = "email";
	final public static String JSON_ATTRNAME_HANDPHONE = "handphone";
	final public static String JSON_ATTRNAME_NRIC = "nric";
	final public static String JSON_ATTRNAME_IS_PAID = "is_paid";
	final public static String JSON_ATTRNAME_IS_VIP = "is_vip";
	final public static String JSON_ATTRNAME_TRIAL = "trial";
	
	public String acc_no;
	public String token_key;
	/**
	 * Boxed, but the parser always sets it from a required int key, so it is non-null after
	 * parsing.
	 */
	public Integer step;			// 0: sign up
	public String nextStep;
	/**
	 * Comma-joined lists filled only when step is 0. The code and value lists line up index by
	 * index.
	 */
	public String huf_codelist;
	public String huf_valuelist;
	public String hufNotShown_codelist;
	public String hufNotShown_valuelist;
	public String nname;
	public String state_id;
	public String gender;
	public String dob;
	public String email;
	public String handphone;
	public String nric;
	/**
	 * Primitives, so they read false when step is 0 and the profile branch was skipped.
	 */
	public boolean is_paid;
	public boolean is_vip;
	public String trial;
	/**
	 * Filled from "default_cty_id" in every case, regardless of step.
	 */
	public String defaultCtyId;
	/**
	 * Always non-null after parsing, though any of its fields may be null.
	 */
	public UserFacebookData fbInfo;
}
