/*
 * Parses the "data" object of the awaiting-feedback reply into a server-reported total and a list
 * of DateDetailInfo built in array order.
 */
package com.belvira.esynchrony.service.date;

import com.belvira.esynchrony.models.match_date.DateDetailInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WaitFeedbackListResult {
    public static final String JSON_ATTRNAME_FEEDBACKLIST_TOTAL = "total";
    public static final String JSON_NODENAME_FEEDBACKLIST_LIST = "list";
    /**
     * Read straight from "total", independently of the array, so nothing here ties it to
     * feedbackList.size().
     */
    public int feedbackList_total;
    public List<DateDetailInfo> feedbackList;

    public static WaitFeedbackListResult convertByJson(JSONObject jsonData) throws JSONException {
        WaitFeedbackListResult resultInfo = new WaitFeedbackListResult();
        // getInt and getJSONArray throw JSONException when the key is absent or of the wrong type,
        // so the whole parse fails rather than returning a partial result.
        resultInfo.feedbackList_total = jsonData.getInt(JSON_ATTRNAME_FEEDBACKLIST_TOTAL);
        JSONArray jsonArray = jsonData.getJSONArray(JSON_NODENAME_FEEDBACKLIST_LIST);

        // An empty "list" array yields an empty list, never null.
        resultInfo.feedbackList = new ArrayList<>();

        for(int i = 0; i < jsonArray.length(); i++) {
            resultInfo.feedbackList.add(DateDetailInfo.convertByJson(
                    jsonArray.getJSONObject(i)));
        }
        return resultInfo;
    }
}
