/*
 * A history entry for a matcher: the node matcher fields plus a numeric data type and a message
 * text.
 */
package com.belvira.esynchrony.models.match_date;

import com.belvira.esynchrony.models.BaseNodeMatcherinfo;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class HistoryMatcherInfo extends BaseNodeMatcherinfo implements Serializable {

	// Converters
	public static final String JSON_ATTRNAME_DATATYPE = "dataType";
	public static final String JSON_ATTRNAME_MESSAGE = "message";

	public int dataType;
	public String message;

	public static HistoryMatcherInfo convertByJson( JSONObject json) throws org.json.JSONException {
		HistoryMatcherInfo mci = new HistoryMatcherInfo();
		// dataType is parsed from its string form, so "3" gives 3. These two keys are read before
		// the base fields, so a failure on them surfaces first.
		mci.dataType = Integer.valueOf(json.getString(JSON_ATTRNAME_DATATYPE)).intValue();
		mci.message = json.getString(JSON_ATTRNAME_MESSAGE);
		
		convertToNodeMatcherinfo(mci, json);

		return mci;
	}

}
