/*
 * Parses the feedback data payload into a date detail record and an array of matchers.
 * DateDetailInfo converts the datesInfo object, and each sndDateList element is copied field by
 * field into a new FinishDateMatcherInfo.
 */
package com.belvira.esynchrony.service.date;

import com.belvira.esynchrony.models.match_date.DateDetailInfo;
import com.belvira.esynchrony.models.match_date.FinishDateMatcherInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetFeedbackMatcherInfoResult {
    public static final String JSON_NODENAME_DATESINFO = "datesInfo";
    public static final String JSON_NODENAME_sndDateList = "sndDateList";

    public DateDetailInfo dateDetailInfo;
    public FinishDateMatcherInfo[] list;

    public static GetFeedbackMatcherInfoResult convertByJson(JSONObject jsonObject) throws JSONException {
        GetFeedbackMatcherInfoResult result = new GetFeedbackMatcherInfoResult();
        result.dateDetailInfo = DateDetailInfo.convertByJson(jsonObject.getJSONObject(JSON_NODENAME_DATESINFO));

        JSONArray array = jsonObject.getJSONArray(JSON_NODENAME_sndDateList);
        // The array length equals the JSON array length. Every slot is filled in the loop, and any
        // missing key throws before the result is returned.
        result.list = new FinishDateMatcherInfo[array.length()];
        for (int i = 0; i < array.length(); i++)
        {
            FinishDateMatcherInfo finishDateMatcherInfo = new FinishDateMatcherInfo();
            JSONObject object = array.getJSONObject(i);
            finishDateMatcherInfo.acc_no = object.getString("acc_no");
            // This JSON key begins with a digit, and its value is kept as a string rather than
            // converted to a boolean.
            finishDateMatcherInfo.isSecondDate = object.getString("2ndDate");
            finishDateMatcherInfo.nname = object.getString("nname");
            result.list[i] = finishDateMatcherInfo;
        }

        return result;
    }
}
