/*
 * Holds an account number, a nickname and a second-date flag kept as a string, along with their
 * JSON key names; it declares no converter.
 */
package com.belvira.esynchrony.models.match_date;

import java.io.Serializable;

/**
 * Matcher info: finish date history
 *
 */
public class FinishDateMatcherInfo implements Serializable{

	// Converters
	public static final String JSON_ATTRNAME_ACC_NO = "acc_no";
	public static final String JSON_ATTRNAME_NNAME = "nname";
	public static final String JSON_ATTRNAME_ISSECONDDATE = "2ndDate";
	
	public String acc_no;
	public String nname;
	public String isSecondDate;

}
