/*
 * Fetches notice counts from the main/ endpoint and passes them to a listener. The base
 * HandleAuthFailureService drives the call: it asks this class for the URL, the action name and
 * the parameter map, then hands the reply JSON to parseBusinessData. That method reads
 * response_status.code. Only when the code is 200 does it turn the data object into a
 * MainServiceResult with fastjson and call onSuccess.
 */
package com.belvira.esynchrony.service.main;

import com.alibaba.fastjson.JSON;
import com.belvira.esynchrony.service.HandleAuthFailureService;
import com.belvira.esynchrony.service.IPerHandlerDataListener;
import com.belvira.esynchrony.service.UriBuilder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MainService extends HandleAuthFailureService {
    public static String ActionName = "MainService";
    /**
     * Holds the same object given to the base constructor, kept here with its narrower type so
     * onSuccess can be called. It may be null, which the null check below allows for.
     */
    OnMainListener mainListener;
    public MainService(IAuthFailureListener authFailureListener,OnMainListener onMainListener) {
        super(authFailureListener,onMainListener);
        mainListener = onMainListener;
    }

    @Override
    protected String getActionName() {
        return ActionName;
    }

    @Override
    protected void parseBusinessData(JSONObject jsonObject) throws JSONException {
        // Any code other than 200 returns without calling the listener. A missing response_status
        // or code key throws JSONException before any result is built.
        if (jsonObject.getJSONObject("response_status").getInt("code") == 200) {
            JSONObject dataObject = jsonObject.getJSONObject("data");
            // fastjson fills the result bean from the data keys through its setters. Keys that the
            // bean lacks are skipped, and absent ones leave int fields at 0.
            MainServiceResult result = JSON.parseObject(dataObject.toString(), MainServiceResult.class);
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
        return UriBuilder.getPrefixUrl("main/");
    }

    public interface OnMainListener extends IPerHandlerDataListener {
        void onSuccess(MainServiceResult result);
    }
}
