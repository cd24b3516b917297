/*
 * Sends caller-supplied feedback fields to the "dates/" endpoint under method "saveFeedback" and
 * reports a 200 reply to a listener with no payload. The constructor stores the field map.
 * buildBusinessMap stamps the method into it, and parseBusinessData checks the reply code.
 */
package com.belvira.esynchrony.service.date;

import com.belvira.esynchrony.service.HandleAuthFailureService;
import com.belvira.esynchrony.service.OnBusinessFailureListener;
import com.belvira.esynchrony.service.UriBuilder;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 提交反馈
 *
 */
public class SubmitFeedbackService extends HandleAuthFailureService {
    public static String actionName = "SubmitFeedbackService";

    public interface OnSubmitFeedbackListener extends OnBusinessFailureListener
    {
        void onSuccess();
    }
    OnSubmitFeedbackListener submitFeedbackListener;
    /**
     * Owned by the caller. buildBusinessMap writes "method" into this same object, so the caller's
     * map is changed and any "method" key it held is overwritten.
     */
    Map<String,String> m_map;
    public SubmitFeedbackService(Map<String,String> map ,IAuthFailureListener authFailureListener,OnSubmitFeedbackListener submitFeedbackListener)
    {
        super(authFailureListener, submitFeedbackListener);
        this.submitFeedbackListener = submitFeedbackListener;
        this.m_map = map;
    }
    /**
     * Only code 200 calls onSuccess. Other codes make no callback from this method, and the
     * reply's "data" is never read.
     */
    protected void parseBusinessData(JSONObject resultData) throws JSONException
    {
        JSONObject jsonResponseStatus = resultData.getJSONObject("response_status");
        int statusCode = jsonResponseStatus.getInt("code");
        if (statusCode == 200) {
            if(submitFeedbackListener != null)
            {
                submitFeedbackListener.onSuccess();
            }
        }

    }
    protected Map<String,String> buildBusinessMap()
    {
        Map<String,String> m_map =this.m_map;
        m_map.put("method", "saveFeedback");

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
