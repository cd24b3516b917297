/*
 * Converts the "data" object of a notification response into one result: it reads the activity
 * block's total and its list of entries, converting each entry with NotificationMatcherInfo, and
 * then converts the separate verification block. A missing node makes the conversion throw, so a
 * caller gets either a filled result or an exception.
 */
package com.belvira.esynchrony.service.notification;

import com.belvira.esynchrony.models.notification.NotificationMatcherInfo;
import com.belvira.esynchrony.models.notification.VerificationInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetNotificationsResult {

    public static final String JSON_NODENAME_ACTIVITY = "activity";

    public static final String JSON_ATTRNAME_TOTAL = "total";

    public static final String JSON_NODENAME_ACTIVITY_LIST = "list";

    public static final String JSON_NODENAME_VERIFICATION = "verification";

    public VerificationInfo verificationInfo;

    public List<NotificationMatcherInfo> list;

    public int totalRemaining ;

    public static GetNotificationsResult convertByJson(JSONObject jsonObj) throws JSONException {
        GetNotificationsResult result =  new GetNotificationsResult();
        JSONObject jsonObject = jsonObj.getJSONObject(JSON_NODENAME_ACTIVITY);
        // The total is fetched as a string and then parsed, so "5" gives 5; a non-numeric string
        // throws NumberFormatException rather than JSONException.
        result.totalRemaining = Integer.valueOf( jsonObject.getString(JSON_ATTRNAME_TOTAL));
        JSONArray list =  jsonObject.getJSONArray(JSON_NODENAME_ACTIVITY_LIST);
        result.list =  new ArrayList<NotificationMatcherInfo>();
        // Entries keep the order of the server's array, and an empty array gives an empty list
        // rather than null.
        for (int i=0;i<list.length();i++){
            result.list.add(NotificationMatcherInfo.convertByJson(list.getJSONObject(i)));
        }
        // Verification is read from the outer object, as a sibling of "activity", not from inside
        // it.
        result.verificationInfo = com.belvira.esynchrony.models.notification.VerificationInfo.convertByJson(jsonObj.getJSONObject(JSON_NODENAME_VERIFICATION));
        return  result;
    }
}
