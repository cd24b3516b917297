/*
 * Approves a match by sending approveOrDecline with status Y to the match/ endpoint. buildService
 * is the usual entry point: it puts the match id under macc_no in a fresh map. buildBusinessMap
 * then adds method and status before the base HandleAuthFailureService sends the request. A 200
 * code in response_status calls onSuccess. CancleMatchService sends the same method with status N.
 */
package com.belvira.esynchrony.service.match;

import com.belvira.esynchrony.service.HandleAuthFailureService;
import com.belvira.esynchrony.service.OnBusinessFailureListener;
import com.belvira.esynchrony.service.UriBuilder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ApproveMatchService extends HandleAuthFailureService{
    public static String ActionName ="ApproveMatchService";
    /**
     * When the object comes from buildService, this map is private to it. When the constructor is
     * called directly, the caller's map is changed in place.
     */
    Map<String, String> m_map;
    OnApproveMatchListener approveMatchListener;

    public ApproveMatchService(Map<String, String> m_map,IAuthFailureListener authFailureListener,OnApproveMatchListener approveMatchListener) {
        super(authFailureListener,approveMatchListener);
        this.approveMatchListener = approveMatchListener;
        this.m_map = m_map;
    }

    @Override
    protected void parseBusinessData(JSONObject jsonObject) throws JSONException {
        // Only a 200 code calls onSuccess. Other codes return with no callback.
        if (jsonObject.getJSONObject("response_status").getInt("code") == 200) {
            if (approveMatchListener != null) {
                approveMatchListener.onSuccess();
            }
        }
    }

    @Override
    protected Map<String, String> buildBusinessMap() {
        // Status Y here and N in CancleMatchService is the only thing separating an approve
        // request from a decline. Any status entry already in the map is replaced.
        m_map.put("method","approveOrDecline");
        m_map.put("status","Y");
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
     * Example: buildService("42", a, l) makes the map {macc_no=42}. After buildBusinessMap runs,
     * it reads {macc_no=42, method=approveOrDecline, status=Y}.
     */
    public static ApproveMatchService buildService(String matchId, IAuthFailureListener authFailureListener,OnApproveMatchListener approveMatchListener){
        Map<String, String> m_map = new HashMap<>();
        m_map.put("macc_no", matchId);
        return new ApproveMatchService(m_map,authFailureListener,approveMatchListener);
    }
    public interface OnApproveMatchListener extends OnBusinessFailureListener{
        void onSuccess();
    }
}
