/*
 * Reads career, education and income text, each with a verify flag, plus smoking, drinking and
 * exercise text, all from one flat JSON object. Any missing key throws JSONException.
 */
package com.belvira.esynchrony.models.profile;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class LifestyleInfo implements Serializable {
	static public final String JSON_ATTRNAME_CAREER = "career";
	static public final String JSON_ATTRNAME_WORK_VERIFY = "work_verify";
	static public final String JSON_ATTRNAME_EDUCATION = "education";
	static public final String JSON_ATTRNAME_EDU_VERIFY = "edu_verify";
	static public final String JSON_ATTRNAME_INCOME = "income";
	static public final String JSON_ATTRNAME_INCOME_VERIFY = "income_verify";
	static public final String JSON_ATTRNAME_SMOKING = "smoking";
	static public final String JSON_ATTRNAME_DRINKING = "drinking";
	static public final String JSON_ATTRNAME_EXERCISE = "exercise";

	public String career;
	/**
	 * Set from 'work_verify' by an exact comparison with "1"; edu_verify and income_verify follow
	 * the same rule.
	 */
	public boolean work_verify;
	public String education;
	public boolean edu_verify;
	public String income;
	public boolean income_verify;
	public String smoking;
	public String drinking;
	public String exercise;

	public static LifestyleInfo convertByJson(JSONObject jsonObject)
			throws JSONException {
		LifestyleInfo lifestyleInfo = new LifestyleInfo();

		// Each verify flag is read just before its matching text field. The order has no effect on
		// the result, since each read is independent and any missing key aborts the whole
		// conversion.
		lifestyleInfo.work_verify = jsonObject
				.getString(JSON_ATTRNAME_WORK_VERIFY).equals("1");
		lifestyleInfo.career = jsonObject.getString(JSON_ATTRNAME_CAREER);

		lifestyleInfo.edu_verify = jsonObject.getString(JSON_ATTRNAME_EDU_VERIFY).equals("1");
		lifestyleInfo.education = jsonObject.getString(JSON_ATTRNAME_EDUCATION);

		lifestyleInfo.income_verify = jsonObject.getString(JSON_ATTRNAME_INCOME_VERIFY).equals("1");
		lifestyleInfo.income = jsonObject.getString(JSON_ATTRNAME_INCOME);

		// These three are copied as raw strings with no parsing.
		lifestyleInfo.smoking = jsonObject.getString(JSON_ATTRNAME_SMOKING);
		lifestyleInfo.drinking = jsonObject.getString(JSON_ATTRNAME_DRINKING);
		lifestyleInfo.exercise = jsonObject.getString(JSON_ATTRNAME_EXERCISE);

		return lifestyleInfo;
	}
}
