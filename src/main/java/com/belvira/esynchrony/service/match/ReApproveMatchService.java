package com.belvira.esynchrony.service.match;

import com.belvira.esynchrony.service.HandleAuthFailureService;
import com.belvira.esynchrony.service.OnBusinessFailureListener;
import com.belvira.esynchrony.service.UriBuilder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends an approve request for a match, posting method approveOrDecline with status Y to the match
 * endpoint.
 */
public class ReApproveMatchService extends HandleAuthFailureService {

    public static String ActionName = "ReApproveMatchService";
    OnReApproveMatchListener reApproveMatchListener;
    Map<String,String> m_map;

    public ReApproveMatchService(Map<String, String> map, IAuthFailureListener listener, OnReApproveMatchListener reApproveMatchListener) {
        super(listener, reApproveMatchListener);
        this.reApproveMatchListener = reApproveMatchListener;
        m_map = map;
    }

    @Override
    protected void parseBusinessData(JSONObject jsonResult) throws JSONException {
        // Only code 200 notifies the listener; any other code returns without a callback from this
        // method.
        JSONObject status = jsonResult.getJSONObject("response_status");
        int code = status.getInt("code");
        if(code == 200) {
            if(reApproveMatchListener!=null)
                reApproveMatchListener.onSuccess();
        }
    }

    @Override
    protected Map<String, String> buildBusinessMap() {
        // Writes into the map passed to the constructor rather than a copy, so the caller's map
        // gains the method and status keys.
        Map<String,String> map = m_map;
        map.put("method", "approveOrDecline");
        map.put("status", "Y");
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



    /**
     * Builds the parameter map with macc_no as its only starting entry.
     */
    public static ReApproveMatchService buildService(String macc_no, IAuthFailureListener listener, OnReApproveMatchListener reApproveMatchListener) {
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("macc_no", macc_no);
        return new ReApproveMatchService(paramMap, listener, reApproveMatchListener);
    }


    public interface OnReApproveMatchListener extends OnBusinessFailureListener {
        void onSuccess();

    }
}
