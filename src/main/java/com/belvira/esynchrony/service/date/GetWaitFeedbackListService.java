/*
 * Asks the "dates/" endpoint for the dates still awaiting feedback and passes the parsed list to a
 * listener. The request fields, URL and action name are supplied through protected hooks of
 * HandleAuthFailureService. parseBusinessData reads the JSON reply and turns its "data" object
 * into a WaitFeedbackListResult.
 */
package com.belvira.esynchrony.service.date;

import com.belvira.esynchrony.service.HandleAuthFailureService;
import com.belvira.esynchrony.service.IPerHandlerDataListener;
import com.belvira.esynchrony.service.UriBuilder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 获取待反馈床伴列表
 *
 */
public class GetWaitFeedbackListService extends HandleAuthFailureService {
    public static String actionName = "GetWaitFeedbackListService";

    public interface OnGetFeedbackPageListener extends IPerHandlerDataListener
    {
        void onSuccess(WaitFeedbackListResult waitfeedbackList);
    }
    /**
     * May be null. parseBusinessData checks it before each callback, so a null listener only drops
     * the result.
     */
    OnGetFeedbackPageListener getFeedbackPageListener;
    public GetWaitFeedbackListService(IAuthFailureListener authFailureListener,OnGetFeedbackPageListener getFeedbackPageListener)
    {
        super(authFailureListener, getFeedbackPageListener);
        this.getFeedbackPageListener = getFeedbackPageListener;
    }
    /**
     * Reads "response_status.code". Only 200 leads to parsing "data" and calling onSuccess. Any
     * other code returns from here without notifying the listener. A missing key throws
     * JSONException to the caller.
     */
    protected void parseBusinessData(JSONObject resultData) throws JSONException
    {
        JSONObject jsonResponseStatus = resultData.getJSONObject("response_status");
        int statusCode = jsonResponseStatus.getInt("code");
        if (statusCode == 200) {
            WaitFeedbackListResult resultInfo = WaitFeedbackListResult.convertByJson(resultData.getJSONObject("data"));
            if(getFeedbackPageListener != null)
            {
                getFeedbackPageListener.onSuccess(resultInfo);
            }
        }

    }

    protected Map<String,String> buildBusinessMap()
    {
        // A fresh map is built on every call, so the only field sent is "method" and repeated
        // requests share no state.
        Map<String,String> m_map = new HashMap<>();
        m_map.put("method", "awaitingFeedback");

        return m_map;
    }
    protected String getActionName()
    {
        return actionName;
    }
    @Override
    protected String getURL() {
        return UriBuilder.getPrefixUrl("dates/");
    }


}
