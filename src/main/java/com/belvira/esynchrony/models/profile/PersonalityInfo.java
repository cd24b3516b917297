/*
 * Builds a personality summary from a JSON object with several nested parts. A 'personal' object
 * holds the result title, title name and two detail texts. A top-level 'tics' string array
 * follows, then four child objects (readiness, culture, money, agreeness), each giving a title and
 * a text. convertByJson reads these parts in that order, and any missing node or key throws
 * JSONException, so no partly filled object reaches the caller.
 */
package com.belvira.esynchrony.models.profile;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonalityInfo implements Serializable {
	static public final String JSON_NODENAME_PERSONAL = "personal";
	static public final String JSON_ATTRNAME_RESULTTITLE = "resulttitle";
	static public final String JSON_ATTRNAME_TITLE_NAME = "title_name";
	static public final String JSON_ATTRNAME_DETAILS_1 = "details_1";
	static public final String JSON_ATTRNAME_DETAILS_2 = "details_2";
	static public final String JSON_ATTRNAME_TICS = "tics";
	static public final String JSON_NODENAME_READINESS = "readiness";
	static public final String JSON_ATTRNAME_STR = "str";
	/**
	 * Holds the key "title", which each of the four child objects is read with, alongside "str".
	 */
	static public final String JSON_ATTRNAME_SUBTITLE = "title";
	static public final String JSON_NODENAME_CULTURE = "culture";
	static public final String JSON_NODENAME_MONEY = "money";
	static public final String JSON_NODENAME_AGREENESS = "agreeness";

	public String resulttitle;
	public String title_name;
	public String details_1;
	public String details_2;
	public String[] tics;

	/**
	 * Each title/str pair is filled from the child object of the same name in the input.
	 */
	public String readiness_title;
	public String readiness_str;

	public String culture_title;
	public String culture_str;

	public String money_title;
	public String money_str;

	public String agreeness_title;
	public String agreeness_str;

	public static PersonalityInfo convertByJson(JSONObject jsonObject)
			throws JSONException {
		PersonalityInfo personalityInfo = new PersonalityInfo();

		JSONObject personalObject = jsonObject
				.getJSONObject(JSON_NODENAME_PERSONAL);
		personalityInfo.resulttitle = personalObject
				.getString(JSON_ATTRNAME_RESULTTITLE);
		personalityInfo.title_name = personalObject
				.getString(JSON_ATTRNAME_TITLE_NAME);
		personalityInfo.details_1 = personalObject
				.getString(JSON_ATTRNAME_DETAILS_1);
		personalityInfo.details_2 = personalObject
				.getString(JSON_ATTRNAME_DETAILS_2);

		// tics is read from the outer object, not from the 'personal' node. Its length fixes the
		// array size, so an empty JSON array gives a zero-length array.
		JSONArray ticsArray = jsonObject.getJSONArray(JSON_ATTRNAME_TICS);
		personalityInfo.tics = new String[ticsArray.length()];
		for (int cntArrayItem = 0; cntArrayItem < ticsArray.length(); cntArrayItem++) {
			String ticsValue = ticsArray.getString(cntArrayItem);
			personalityInfo.tics[cntArrayItem] = ticsValue;
		}

		// The readiness, culture, money and agreeness blocks repeat one pattern. Each fetches the
		// child object by name, then copies its "title" into the matching title field and its
		// "str" into the matching str field.
		JSONObject readinessObject = jsonObject
				.getJSONObject(JSON_NODENAME_READINESS);
		personalityInfo.readiness_title = readinessObject
				.getString(JSON_ATTRNAME_SUBTITLE);
		personalityInfo.readiness_str = readinessObject
				.getString(JSON_ATTRNAME_STR);

		JSONObject cultureObject = jsonObject
				.getJSONObject(JSON_NODENAME_CULTURE);
		personalityInfo.culture_title = cultureObject
				.getString(JSON_ATTRNAME_SUBTITLE);
		personalityInfo.culture_str = cultureObject
				.getString(JSON_ATTRNAME_STR);

		JSONObject moneyObject = jsonObject.getJSONObject(JSON_NODENAME_MONEY);
		personalityInfo.money_title = moneyObject
				.getString(JSON_ATTRNAME_SUBTITLE);
		personalityInfo.money_str = moneyObject.getString(JSON_ATTRNAME_STR);

		JSONObject agreenessObject = jsonObject
				.getJSONObject(JSON_NODENAME_AGREENESS);
		personalityInfo.agreeness_title = agreenessObject
				.getString(JSON_ATTRNAME_SUBTITLE);
		personalityInfo.agreeness_str = agreenessObject
				.getString(JSON_ATTRNAME_STR);

		return personalityInfo;
	}
}
