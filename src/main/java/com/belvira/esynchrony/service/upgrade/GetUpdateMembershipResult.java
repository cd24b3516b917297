/*
 * Carries the membership state parsed from a response: VIP and paid flags, an integer completed
 * value and the expiry time as text, with the JSON keys kept as constants.
 */
package com.belvira.esynchrony.service.upgrade;

public class GetUpdateMembershipResult {

	public static final String JSON_ATTRNAME_IS_VIP = "is_vip";
	public static final String JSON_ATTRNAME_IS_PAID = "is_paid";
	public static final String JSON_ATTRNAME_COMPLETED = "completed";
	public static final String JSON_ATTRNAME_EXPIRY_DATETIME = "expiry_datetime";
	
	public boolean is_vip;
	public boolean is_paid;
	public int completed;
	public String expiry_datetime;
}
