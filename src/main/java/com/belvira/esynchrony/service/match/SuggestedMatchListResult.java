package com.belvira.esynchrony.service.match;

import com.belvira.esynchrony.models.match_date.SuggestedMatcherInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parsed form of a suggested-match page, holding the reported total and the entries.
 */
public class SuggestedMatchListResult {

    public int total;
    public List<SuggestedMatcherInfo> suggestedMatcherList;

    public final static String JSON_ATTRNAME_TOTAL = "total";
    public final static String JSON_NODENAME_LIST = "list";


    public static SuggestedMatchListResult convertByJson(JSONObject jsonObject) throws JSONException {
        SuggestedMatchListResult result = new SuggestedMatchListResult();
        // total is read as a string and then parsed, so a non-numeric value throws
        // NumberFormatException instead of JSONException.
        result.total = Integer.valueOf(jsonObject.getString(JSON_ATTRNAME_TOTAL));

        JSONArray jsonArray = jsonObject.getJSONArray(JSON_NODENAME_LIST);
        // The list is always created, so an empty array gives an empty list, not null.
        result.suggestedMatcherList = new ArrayList<SuggestedMatcherInfo>();
        for(int i=0;i<jsonArray.length();i++){
            result.suggestedMatcherList.add(SuggestedMatcherInfo.convertByJson(jsonArray.getJSONObject(i)));
        }
        return result;
    }

}
