/*
 * Sends a "setRead" request to the "main/" endpoint with the given type and macc_no, and calls the
 * listener's onSuccess, which carries no data, when the response code is 200.
 */
package com.belvira.esynchrony.service.notification;

import com.belvira.esynchrony.service.HandleAuthFailureService;
import com.belvira.esynchrony.service.OnBusinessFailureListener;
import com.belvira.esynchrony.service.UriBuilder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SetReadService extends HandleAuthFailureService {

    public static String ActionName = "SetReadService";

    String m_macc_no;

    /**
     * Sent as a decimal string, so 2 becomes "2".
     */
    int m_type;

    SetReadService.OnSetReadServiceListener setReadServiceListener;

    public SetReadService(String macc_no, int type, HandleAuthFailureService.IAuthFailureListener authFailureListener,
                          OnSetReadServiceListener res) {
        super(authFailureListener, res);
        setReadServiceListener = res;
        m_macc_no = macc_no;

        m_type = type;
    }

    @Override
    protected void parseBusinessData(JSONObject data) throws JSONException {
        JSONObject status = data.getJSONObject("response_status");
        int code = status.getInt("code");
        // A non-200 code produces no callback here.
        if (code == 200) {
            if (setReadServiceListener != null)
                setReadServiceListener.onSuccess();
        }
    }

    @Override
    protected Map<String, String> buildBusinessMap() {
        // A new map is built on each call, so the values always match the constructor arguments.
        Map<String, String> newMap = new HashMap<>();
        newMap.put("method", "setRead");
        newMap.put("type", String.valueOf(m_type));
        // A null macc_no is stored as a null value, which HashMap accepts.
        newMap.put("macc_no", m_macc_no);
        return newMap;
    }

    @Override
    protected String getActionName() {
        return ActionName;
    }

    @Override
    protected String getURL() {
        return UriBuilder.getPrefixUrl("main/");
    }


    /**
     * Success carries no payload; a caller that needs the new state must fetch it again.
     */
    public interface OnSetReadServiceListener extends OnBusinessFailureListener {
        void onSuccess();
    }
}
