/*
 * A favorite matcher, which is the node matcher fields (the summary fields plus lastActionTime)
 * with nothing added, built by convertToNodeMatcherinfo.
 */
package com.belvira.esynchrony.models.match_date;

import com.belvira.esynchrony.models.BaseNodeMatcherinfo;

import org.json.JSONException;
import org.json.JSONObject;

public class FavoriteMatcherInfo extends BaseNodeMatcherinfo {
	// Converters

	public static FavoriteMatcherInfo convertByJson( JSONObject json)
			throws org.json.JSONException {

		FavoriteMatcherInfo fmi = new FavoriteMatcherInfo();
		convertToNodeMatcherinfo(fmi, json);

		return fmi;
	}

}
