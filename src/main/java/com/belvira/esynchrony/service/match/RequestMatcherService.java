package com.belvira.esynchrony.service.match;

import com.belvira.esynchrony.service.HandleAuthFailureService;
import com.belvira.esynchrony.service.OnBusinessFailureListener;
import com.belvira.esynchrony.service.UriBuilder;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds its listener through a weak reference only, so a listener with no other strong reference
 * may be collected before the reply arrives.
 */
public class RequestMatcherService extends HandleAuthFailureService{
    public static String ActionName = "RequestMatcherService";

    WeakReference<OnRequestMatcherListener> m_weakReference;
    Map<String,String> m_map;
    public RequestMatcherService(Map<String,String> map,IAuthFailureListener listener, OnRequestMatcherListener requestMatchListener) {
        super(listener, requestMatchListener);
        m_weakReference = new WeakReference<OnRequestMatcherListener>(requestMatchListener);
        m_map = map;
    }

    @Override
    protected void parseBusinessData(JSONObject jsonResult) throws JSONException {
        JSONObject status = jsonResult.getJSONObject("response_status");
        int code = status.getInt("code");
        if(code == 200) {
            // get() is called twice, so the listener can be cleared between the check and the
            // call.
            if(m_weakReference.get()!=null)
            m_weakReference.get().onSuccess();
        }
    }

    @Override
    protected Map<String, String> buildBusinessMap() {
        Map<String,String> map = m_map;
        // No status key is added here; the caller's map must already hold any status the request
        // needs.
        map.put("method", "approveOrDecline");
        return map;
    }



    @Override
    protected String getActionName() {
        return ActionName;
    }

    @Override
    protected String getURL() {
        return UriBuilder.getPrefixUrl("match/");
    }


    public interface OnRequestMatcherListener extends OnBusinessFailureListener {
        void onSuccess();
    }
}
