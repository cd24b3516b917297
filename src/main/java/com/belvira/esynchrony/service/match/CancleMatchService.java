/*
 * Declines a match by sending approveOrDecline with status N, a reason and a comment to the match/
 * endpoint. buildService collects the match id, reason and comment into a fresh map.
 * buildBusinessMap adds the method and status keys when the base HandleAuthFailureService builds
 * the request. A response_status code of 200 calls onSuccess.
 */
package com.belvira.esynchrony.service.match;

import com.belvira.esynchrony.service.HandleAuthFailureService;
import com.belvira.esynchrony.service.OnBusinessFailureListener;
import com.belvira.esynchrony.service.UriBuilder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CancleMatchService extends HandleAuthFailureService{
    public static String ActionName ="CancleMatchService";
    /**
     * If the constructor is used directly, this is the caller's map, and buildBusinessMap mutates
     * it in place.
     */
    Map<String, String> m_map;
    OnCancleMatchListener cancleMatchListener;

    public CancleMatchService(Map<String, String> m_map,IAuthFailureListener authFailureListener,OnCancleMatchListener cancleMatchListener) {
        super(authFailureListener,cancleMatchListener);
        this.cancleMatchListener = cancleMatchListener;
        this.m_map = m_map;
    }

    @Override
    protected void parseBusinessData(JSONObject jsonObject) throws JSONException {
        // Replies with a code other than 200 give no callback from this method.
        if (jsonObject.getJSONObject("response_status").getInt("code") == 200) {
            if (cancleMatchListener != null) {
                cancleMatchListener.onSuccess();
            }
        }
    }

    @Override
    protected Map<String, String> buildBusinessMap() {
        m_map.put("method","approveOrDecline");
        // N marks a decline. ApproveMatchService sends Y with the same method name, and an
        // existing status entry is overwritten.
        m_map.put("status","N");
        return m_map;
    }

    @Override
    protected String getActionName() {
        return ActionName;
    }

    @Override
    protected String getURL() {
        return UriBuilder.getPrefixUrl("match/");
    }

    /**
     * Example: buildService("42", "r1", "text", a, l) makes {macc_no=42, reason=r1, comment=text}.
     * Sending adds method=approveOrDecline and status=N. Because HashMap accepts null, a null
     * reason or comment is stored as a null value.
     */
    public static CancleMatchService buildService(String matchId, String reason, String comment, IAuthFailureListener authFailureListener, OnCancleMatchListener cancleMatchListener){
        Map<String, String> m_map = new HashMap<>();
        m_map.put("macc_no", matchId);
        m_map.put("reason", reason);
        m_map.put("comment", comment);
        return new CancleMatchService(m_map,authFailureListener,cancleMatchListener);
    }
    public interface OnCancleMatchListener extends OnBusinessFailureListener{
        public void onSuccess();
    }
}
