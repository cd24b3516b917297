/*
 * Adds a last-action time to the summary fields; the summary keys are read first and
 * "lastActionTime" last, and any missing key throws JSONException.
 */
package com.belvira.esynchrony.models;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseNodeMatcherinfo extends BaseMatcherSummaryInfo {
	// Converters
	public static final String JSON_ATTRNAME_LASTACTIONTIME = "lastActionTime";

	public String lastActionTime;

	public static void convertToNodeMatcherinfo(BaseNodeMatcherinfo node,JSONObject json) throws org.json.JSONException {
		convertToSummaryInfo(node,json);

		node.lastActionTime = json.getString(JSON_ATTRNAME_LASTACTIONTIME);
	}
	

}
