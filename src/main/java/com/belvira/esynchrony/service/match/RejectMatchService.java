package com.belvira.esynchrony.service.match;

import com.belvira.esynchrony.service.BusinessFailureResult;
import com.belvira.esynchrony.service.HandleAuthFailureService;
import com.belvira.esynchrony.service.OnBusinessFailureListener;
import com.belvira.esynchrony.service.UriBuilder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends a decline for a match, posting approveOrDecline with status N along with the reason and
 * comment.
 */
public class RejectMatchService extends HandleAuthFailureService {

    public static String actionName = "RejectMatchService";
    OnRejectMatchListener rejectMatchListener;
    Map<String, String> m_map;

    public RejectMatchService(Map<String, String> map, IAuthFailureListener listener, OnRejectMatchListener rejectMatchListener) {
        super(listener, rejectMatchListener);
        this.rejectMatchListener = rejectMatchListener;
        m_map = map;
    }

    @Override
    protected void parseBusinessData(JSONObject jsonResult) throws JSONException {
        JSONObject status = jsonResult.getJSONObject("response_status");
        int code = status.getInt("code");
        // Any non-200 code is reported as a business error with fixed code 303 and an empty
        // message; the server's code and msg are not passed on.
        if(code!=200) {
            if(rejectMatchListener!=null)
                rejectMatchListener.onBusinessError(new BusinessFailureResult(303, ""));
            return;
        }
        if(rejectMatchListener!=null)
            rejectMatchListener.onSuccess();
    }

    @Override
    protected Map<String, String> buildBusinessMap() {
        // Changes the constructor's map in place, so the caller's map gains the method and status
        // keys.
        Map<String,String> map = m_map;
        map.put("method", "approveOrDecline");
        map.put("status", "N");
        return map;
    }

    @Override
    protected String getActionName() {
        return actionName;
    }

    @Override
    protected String getURL() {
        return UriBuilder.getPrefixUrl("match/");
    }



    /**
     * reason and comment are stored as given, and null values go into the map unchanged.
     */
    public static RejectMatchService buildService(String macc_no,String reason,String comment, IAuthFailureListener listener, OnRejectMatchListener rejectMatchListener) {
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("macc_no", macc_no);
        paramMap.put("reason", reason);
        paramMap.put("comment", comment);
        return new RejectMatchService(paramMap, listener, rejectMatchListener);
    }


    public interface OnRejectMatchListener extends OnBusinessFailureListener {
        void onSuccess();
    }
}
