package com.belvira.esynchrony.service.match;

import com.belvira.esynchrony.service.BusinessFailureResult;
import com.belvira.esynchrony.service.HandleAuthFailureService;
import com.belvira.esynchrony.service.OnBusinessFailureListener;
import com.belvira.esynchrony.service.UriBuilder;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Approves a match with status Y. Unlike the other approve services, it passes the server's own
 * code and msg to the listener on failure.
 */
public class RequestADateService extends HandleAuthFailureService {

    public static String ActionName = "RequestADateService";
    OnRequestADateListener requestADateListener;
    Map<String,String> m_map;

    public RequestADateService(Map<String,String> map,IAuthFailureListener listener,OnRequestADateListener requestADateListener){
        super(listener,requestADateListener);
        this.requestADateListener = requestADateListener;
        m_map = map;
    }

    @Override
    protected void parseBusinessData(JSONObject jsonResult) throws JSONException {
        JSONObject status = jsonResult.getJSONObject("response_status");
        int code = status.getInt("code");
        if(code!=200) {
            // Reads msg only on failure, so a failure response without msg throws JSONException.
            String msg = status.getString("msg");
            if(requestADateListener!=null)
                requestADateListener.onBusinessError(new BusinessFailureResult(code, msg));
            return;
        }
        if(requestADateListener!=null)
            requestADateListener.onSuccess();
    }

    @Override
    protected Map<String, String> buildBusinessMap() {
        // Changes the caller's map in place; any caller-supplied method or status is overwritten.
        Map<String,String> map = m_map;
        map.put("method", "approveOrDecline");
        map.put("status","Y");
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

    public interface OnRequestADateListener extends OnBusinessFailureListener {
        void onSuccess();

    }
}
