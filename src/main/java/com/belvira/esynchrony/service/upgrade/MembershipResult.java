package com.belvira.esynchrony.service.upgrade;

/**
 * Field names mirror the JSON keys held in these constants.
 */
public class MembershipResult {
	public final static String JSON_ATTRNAME_EXPIRY_DATETIME = "expiry_datetime";
	public final static String JSON_ATTRNAME_REST_DATE_NO = "rest_date_no";

	public final static String JSON_NODENAME_PACKAGE = "package";
	public final static String JSON_ATTRNAME_DATE_NO = "date_no";
	public final static String JSON_ATTRNAME_INTERVAL = "interval";

	public final static String JSON_ATTRNAME_ADDEDSERCIVES = "addedSercives";

	public String expiry_datetime;
	public int rest_date_no;

	public int date_no;
	public int interval;

	/**
	 * Null when the server sends an empty list.
	 */
	public String[] addedSercives;
}
