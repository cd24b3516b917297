/*
 * Sends an app feedback message with a reason id to the "main/" endpoint through the authenticated
 * service base class. buildService creates the parameter map. buildBusinessMap then adds the
 * method name, the platform and the device model (Build.MODEL) to that same map. The reply's
 * response_status.code decides the callback: 200 calls onSuccess, and any other code reports an
 * error.
 */
package com.belvira.esynchrony.service.user;

import android.os.Build;

import com.belvira.esynchrony.service.BusinessFailureResult;
import com.belvira.esynchrony.service.HandleAuthFailureService;
import com.belvira.esynchrony.service.OnBusinessFailureListener;
import com.belvira.esynchrony.service.UriBuilder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AppFeedbackService extends HandleAuthFailureService {

    static public String actionName = "AppFeedbackService";

    @Override
    protected String getActionName() {
        return actionName;
    }

    public interface OnAppFeedbackListener extends OnBusinessFailureListener {
        void onSuccess();
    }

    /**
     * The caller-supplied parameter map. It must be non-null and mutable because buildBusinessMap
     * writes into it directly.
     */
    Map<String, String> m_map;

    public AppFeedbackService(Map<String, String> map,
                              IAuthFailureListener authFailureListener, OnAppFeedbackListener appFeedbackListener) {
        super(authFailureListener, appFeedbackListener);
        this.appFeedbackListener = appFeedbackListener;
        this.m_map = map;
    }

    OnAppFeedbackListener appFeedbackListener;

    @Override
    protected void parseBusinessData(JSONObject jsonData) throws JSONException {
        JSONObject jResponseStatus = jsonData.getJSONObject("response_status");
        int statusCode = jResponseStatus.getInt("code");
        // Any non-200 code becomes a fixed BusinessFailureResult of 303 with an empty message. The
        // server's own code and msg are not passed on.
        if (statusCode == 200) {
            if (this.appFeedbackListener != null)
                this.appFeedbackListener.onSuccess();
        } else {
            if (this.appFeedbackListener != null)
                this.appFeedbackListener.onBusinessError(new BusinessFailureResult(303, ""));
        }
    }

    @Override
    protected Map<String, String> buildBusinessMap() {
        // Adds the keys to m_map itself rather than a copy, so calling this again only overwrites
        // the same keys.
        Map<String, String> map = this.m_map;
        map.put("method", "feedbackApp");
        map.put("platform", "ANDROID");
        map.put("phoneModel", Build.MODEL);
        return map;
    }

    @Override
    protected String getURL() {
        return UriBuilder.getPrefixUrl("main/");
    }

    /**
     * reason_id and memo go in under "reason_id" and "messages". The map is a fresh HashMap, which
     * satisfies the mutability that buildBusinessMap needs.
     */
    public static AppFeedbackService buildService(String reason_id, String memo,
                                                  IAuthFailureListener authFailureListener, OnAppFeedbackListener appFeedbackListener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("reason_id", reason_id);
        params.put("messages", memo);
        return new AppFeedbackService(params, authFailureListener, appFeedbackListener);
    }
}
