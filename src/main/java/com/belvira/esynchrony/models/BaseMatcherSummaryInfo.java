/*
 * Holds the matcher summary fields that several matcher models share and fills them from a flat
 * JSON object. Subclasses call convertToSummaryInfo from their own converters and then read their
 * extra keys, and they reuse these key constants, for example as Bundle keys.
 */
package com.belvira.esynchrony.models;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseMatcherSummaryInfo implements Serializable{

	//Converters
	public static final String JSON_ATTRNAME_ACC_NO = "acc_no";
	public static final String JSON_ATTRNAME_NNAME = "nname";
	public static final String JSON_ATTRNAME_AGE= "age";
	public static final String JSON_ATTRNAME_CAREER= "career";
	public static final String JSON_ATTRNAME_NATIONALITY= "nationality";
	public static final String JSON_ATTRNAME_DISTANCE= "distance";
	public static final String JSON_ATTRNAME_FILENAME= "filename";

	public String acc_no;
	public String nname;
	public int age;
	public String career;
	public String nationality;
	public int distance;
	public String filename;
	
	/**
	 * Overwrites each field in place and throws JSONException on any missing key. Age and distance
	 * are read as strings and then parsed, so "27" gives 27, while a non-numeric value throws
	 * NumberFormatException.
	 */
	public static void convertToSummaryInfo(BaseMatcherSummaryInfo matcherSummaryInfo,JSONObject json) throws org.json.JSONException {
		matcherSummaryInfo.acc_no = json.getString(JSON_ATTRNAME_ACC_NO);
		matcherSummaryInfo.nname = json.getString(JSON_ATTRNAME_NNAME);
		matcherSummaryInfo.age = Integer.valueOf(json.getString(JSON_ATTRNAME_AGE));
		matcherSummaryInfo.career = json.getString(JSON_ATTRNAME_CAREER);
		matcherSummaryInfo.nationality = json.getString(JSON_ATTRNAME_NATIONALITY);
		matcherSummaryInfo.distance = Integer.valueOf(json.getString(JSON_ATTRNAME_DISTANCE));
		matcherSummaryInfo.filename = json.getString(JSON_ATTRNAME_FILENAME);
	}
}
