/*
 * A suggested matcher: the summary fields plus a favorite flag and a recommendation text with its
 * title, all taken from one flat JSON object.
 */
package com.belvira.esynchrony.models.match_date;

import com.belvira.esynchrony.models.BaseMatcherSummaryInfo;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class SuggestedMatcherInfo extends BaseMatcherSummaryInfo implements Serializable {
	public static final String JSON_ATTRNAME_ISFAVOR = "isFavor";
	public static final String JSON_ATTRNAME_RECOMMENDATION = "recommendation";
	public static final String JSON_ATTRNAME_RECOMMENDATIONTITLE = "recommendationTitle";
	
	public boolean isFavor;
	public String recommendation;
	public String recommendationTitle;
	
	public static SuggestedMatcherInfo convertByJson( JSONObject json) throws org.json.JSONException {
		SuggestedMatcherInfo mci = new SuggestedMatcherInfo();
		// Only the exact string "0" gives false. Any other value, such as "1", "2" or an empty
		// string, gives true.
		mci.isFavor = !json.getString(JSON_ATTRNAME_ISFAVOR).equals("0");
		mci.recommendation = json.getString(JSON_ATTRNAME_RECOMMENDATION);
		mci.recommendationTitle = json.getString(JSON_ATTRNAME_RECOMMENDATIONTITLE);

		// The summary keys are read last, so a missing suggestion key throws before they are
		// touched.
		convertToSummaryInfo(mci, json);

		return mci;
	}

}
