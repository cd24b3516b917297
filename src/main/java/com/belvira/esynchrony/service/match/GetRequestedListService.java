/*
 * Fetches the requestedList data from the match/ endpoint and splits it into two typed lists. On a
 * 200 response_status code, waitingList elements become WaitMeApproveMatcherInfo and approvedList
 * elements become WaitHerApproveMatcherInfo. Both kinds are filled through BaseNodeMatcherinfo,
 * and the approved ones first get two reminder flags. The RequestedListResult is then passed to
 * onSuccess.
 */
package com.belvira.esynchrony.service.match;

import com.belvira.esynchrony.models.BaseNodeMatcherinfo;
import com.belvira.esynchrony.models.match_date.WaitHerApproveMatcherInfo;
import com.belvira.esynchrony.models.match_date.WaitMeApproveMatcherInfo;
import com.belvira.esynchrony.service.HandleAuthFailureService;
import com.belvira.esynchrony.service.IPerHandlerDataListener;
import com.belvira.esynchrony.service.UriBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetRequestedListService extends HandleAuthFailureService{
    public static String actionName ="GetRequestedListService";
    OnRequestedListListener requestedListListener;

    public GetRequestedListService(IAuthFailureListener authFailureListener,OnRequestedListListener requestedListListener) {
        super(authFailureListener,requestedListListener);
        this.requestedListListener = requestedListListener;
    }

    @Override
    protected void parseBusinessData(JSONObject jsonObject) throws JSONException {
        // A code other than 200 skips all parsing and the callback.
        if (jsonObject.getJSONObject("response_status").getInt("code") == 200) {
            JSONObject dataObject = jsonObject.getJSONObject("data");
            RequestedListResult result = new RequestedListResult();
            // Each section has the shape {total, list[]}. A missing section, total or list throws
            // JSONException, and no result is delivered.
            JSONObject wmObject = dataObject.getJSONObject("waitingList");
            result.waitingList_total = wmObject.getInt("total");
            JSONArray wmArray = wmObject.getJSONArray("list");
            result.waitingList = new ArrayList<>();
            // The output keeps the array order. An empty array gives an empty, non-null list.
            for (int i = 0 ; i < wmArray.length(); ++i){
                result.waitingList.add(convertToWaitMeApproveMatcherInfo(wmArray.getJSONObject(i)));
            }

            JSONObject wherObject = dataObject.getJSONObject("approvedList");
            result.approvedList_total = wherObject.getInt("total");
            JSONArray wherArray = wherObject.getJSONArray("list");
            result.approvedList = new ArrayList<>();
            for (int i = 0 ; i < wherArray.length(); ++i){
                result.approvedList.add(convertToWaitHeApproveMatchcher(wherArray.getJSONObject(i)));
            }

            // onSuccess runs only after both lists have parsed without error.
            if (requestedListListener != null) {
                requestedListListener.onSuccess(result);
            }
        }
    }



    /**
     * Copies only the shared node fields through BaseNodeMatcherinfo. This type reads no extra
     * keys.
     */
    private WaitMeApproveMatcherInfo convertToWaitMeApproveMatcherInfo(JSONObject matcherObject) throws JSONException {
        WaitMeApproveMatcherInfo info = new WaitMeApproveMatcherInfo();
        BaseNodeMatcherinfo.convertToNodeMatcherinfo(info,matcherObject);
        return info;
    }

    /**
     * Sets the two reminder flags and then the shared node fields. Both reminder keys must hold
     * booleans, or getBoolean throws and the whole response goes unparsed.
     */
    private WaitHerApproveMatcherInfo convertToWaitHeApproveMatchcher(JSONObject matcherObject) throws JSONException {
        WaitHerApproveMatcherInfo info = new WaitHerApproveMatcherInfo();

        info.is_haveSendReminder  = matcherObject.getBoolean("reminder_sent");
        // The flag is inverted. is_sendreminder false gives is_needSendReminder true, and true
        // gives false.
        info.is_needSendReminder = !matcherObject.getBoolean("is_sendreminder");

        BaseNodeMatcherinfo.convertToNodeMatcherinfo(info,matcherObject);
        return info;
    }

    @Override
    protected Map<String, String> buildBusinessMap() {
        Map<String, String> params = new HashMap<>();
        params.put("method", "requestedList");
        return params;
    }

    @Override
    protected String getActionName() {
        return actionName;
    }

    @Override
    protected String getURL() {
        return UriBuilder.getPrefixUrl("match/");
    }

    public interface OnRequestedListListener extends IPerHandlerDataListener {
        void onSuccess(RequestedListResult result);
    }
}
