/*
 * Holds five integer compatibility scores read from one JSON object with getInt. The values are
 * stored without range checks, and a missing or non-integer key makes convertByJson throw
 * JSONException.
 */
package com.belvira.esynchrony.models.profile;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class CompatibilityInfo implements Serializable {

	static public final String JSON_ATTRNAME_DISTANCE = "distance";
	static public final String JSON_ATTRNAME_CULTURE = "culture";
	static public final String JSON_ATTRNAME_AGREENESS = "agreeness";
	static public final String JSON_ATTRNAME_MONEY = "money";
	static public final String JSON_ATTRNAME_READINESS = "readiness";

	public int distance;
	public int culture;
	public int agreeness;
	public int money;
	public int readiness;

	public static CompatibilityInfo convertByJson(JSONObject jsonObject)
			throws JSONException {
		CompatibilityInfo cpbInfo = new CompatibilityInfo();

		// Each score is read on its own, so the order of these reads only decides which missing
		// key is reported first.
		cpbInfo.distance = jsonObject.getInt(JSON_ATTRNAME_DISTANCE);
		cpbInfo.culture = jsonObject.getInt(JSON_ATTRNAME_CULTURE);
		cpbInfo.agreeness = jsonObject.getInt(JSON_ATTRNAME_AGREENESS);
		cpbInfo.money = jsonObject.getInt(JSON_ATTRNAME_MONEY);
		cpbInfo.readiness = jsonObject.getInt(JSON_ATTRNAME_READINESS);

		return cpbInfo;
	}
}
