/*
 * Requests the date notice counts from the dates endpoint with method getNotices. On status 200 it
 * binds the data object to DateServiceResult with fastjson and calls onSuccess. The main listener
 * is also passed to the superclass as the per-handler listener, so it receives onPerHandler before
 * onSuccess.
 */
package com.belvira.esynchrony.service.date;

import com.alibaba.fastjson.JSON;
import com.belvira.esynchrony.service.HandleAuthFailureService;
import com.belvira.esynchrony.service.IPerHandlerDataListener;
import com.belvira.esynchrony.service.UriBuilder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DateService extends HandleAuthFailureService {

    /**
     * Public, static and non-final, so every DateService instance reports the same action name.
     */
    public static String ActionName = "DateService";
    OnDateListener mainListener;

    public DateService(IAuthFailureListener authFailureListener, OnDateListener MainListener) {
        super(authFailureListener, MainListener);
        this.mainListener = MainListener;
    }

    @Override
    protected String getActionName() {
        return ActionName;
    }

    @Override
    protected String getURL() {
        return UriBuilder.getPrefixUrl(UriBuilder.ACTION_DATE);
    }

    @Override
    protected Map<String, String> buildBusinessMap() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "getNotices");
        return params;
    }

    @Override
    protected void parseBusinessData(JSONObject result) throws JSONException {
        JSONObject response_statusobj = result.getJSONObject("response_status");
        int code = response_statusobj.getInt("code");
        // Any status other than 200 ends without a callback; 101 never reaches this method.
        // fastjson matches data keys to the setters of DateServiceResult, so a key with no
        // matching setter is ignored.
        if (code == 200) {
            JSONObject obj = result.getJSONObject("data");
            DateServiceResult sr = JSON.parseObject(obj.toString(), DateServiceResult.class);
            if(mainListener!=null){
                mainListener.onSuccess(sr);
            }
        }
    }

    public interface OnDateListener extends IPerHandlerDataListener {

        void onSuccess(DateServiceResult dr);
    }
}
