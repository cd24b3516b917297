/*
 * Fetches match tip counts by sending method getNotices to the match/ endpoint. It differs from
 * MainService only in that prefix and in its result type. The base HandleAuthFailureService sends
 * the request and passes the reply to parseBusinessData. On a response_status code of 200, that
 * method builds a MatchesServiceResult from data with fastjson and calls onSuccess.
 */
package com.belvira.esynchrony.service.match;

import com.alibaba.fastjson.JSON;
import com.belvira.esynchrony.service.HandleAuthFailureService;
import com.belvira.esynchrony.service.IPerHandlerDataListener;
import com.belvira.esynchrony.service.UriBuilder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MatchesService extends HandleAuthFailureService {
    public static String ActionName = "MatchesService";
    /**
     * Despite its name, this is the OnMatchesListener given to the constructor, kept with its
     * specific type. It may be null.
     */
    OnMatchesListener mainListener;
    public MatchesService(IAuthFailureListener authFailureListener,OnMatchesListener onMainListener) {
        super(authFailureListener,onMainListener);
        mainListener = onMainListener;
    }

    @Override
    protected String getActionName() {
        return ActionName;
    }

    @Override
    protected void parseBusinessData(JSONObject jsonObject) throws JSONException {
        // Any code other than 200 produces no callback. Missing response_status or code keys throw
        // JSONException.
        if (jsonObject.getJSONObject("response_status").getInt("code") == 200) {
            JSONObject dataObject = jsonObject.getJSONObject("data");
            // fastjson maps the data keys onto MatchesServiceResult setters. Keys the bean lacks
            // are skipped, and absent ones stay 0.
            MatchesServiceResult result = JSON.parseObject(dataObject.toString(), MatchesServiceResult.class);
            if (mainListener != null) {
                mainListener.onSuccess(result);
            }
        }
    }

    @Override
    protected Map<String, String> buildBusinessMap() {
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("method", "getNotices");
        return requestParams;
    }

    @Override
    protected String getURL() {
        return UriBuilder.getPrefixUrl("match/");
    }

    public interface OnMatchesListener extends IPerHandlerDataListener {
        void onSuccess(MatchesServiceResult result);
    }
}
