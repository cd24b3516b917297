/*
 * Carries the matcher summary fields together with a date's venue and date-time, filled from one
 * flat JSON object. It does not extend BaseMatcherSummaryInfo, but it declares the same summary
 * key names and parses them the same way.
 */
package com.belvira.esynchrony.models.match_date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Date info with matcher
 *
 */
public class DateDetailInfo {

	// Converters
	public static final String JSON_ATTRNAME_ACC_NO = "acc_no";
	public static final String JSON_ATTRNAME_NNAME = "nname";
	public static final String JSON_ATTRNAME_AGE = "age";
	public static final String JSON_ATTRNAME_CAREER = "career";
	public static final String JSON_ATTRNAME_NATIONALITY = "nationality";
	public static final String JSON_ATTRNAME_DISTANCE = "distance";
	public static final String JSON_ATTRNAME_FILENAME = "filename";
	
	public static final String JSON_ATTRNAME_VENUE = "venue";
	public static final String JSON_ATTRNAME_DATEDT = "dateDT";
	
	public String acc_no;
	public String nname;
	public int age;
	public String career;
	public String nationality;
	public int distance;
	public String filename;
	
	public String venue;
	public String dateDT;

	/**
	 * Every one of the nine keys is required, and a missing one throws JSONException. Age and
	 * distance go through Integer.valueOf on their string form, so "30" gives 30 and a non-numeric
	 * string throws NumberFormatException.
	 */
	public static DateDetailInfo convertByJson(JSONObject json) throws org.json.JSONException {
		DateDetailInfo matcherSummaryInfo = new DateDetailInfo();
		matcherSummaryInfo.acc_no = json.getString(JSON_ATTRNAME_ACC_NO);
		matcherSummaryInfo.nname = json.getString(JSON_ATTRNAME_NNAME);
		matcherSummaryInfo.age = Integer.valueOf(json.getString(JSON_ATTRNAME_AGE));
		matcherSummaryInfo.career = json.getString(JSON_ATTRNAME_CAREER);
		matcherSummaryInfo.nationality = json.getString(JSON_ATTRNAME_NATIONALITY);
		matcherSummaryInfo.distance = Integer.valueOf(json.getString(JSON_ATTRNAME_DISTANCE));
		matcherSummaryInfo.filename = json.getString(JSON_ATTRNAME_FILENAME);
		
		matcherSummaryInfo.venue = json.getString(JSON_ATTRNAME_VENUE);
		matcherSummaryInfo.dateDT = json.getString(JSON_ATTRNAME_DATEDT);

		return matcherSummaryInfo;
	}
	
}
