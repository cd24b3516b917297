package com.belvira.esynchrony.service.match;

import com.belvira.esynchrony.service.HandleAuthFailureService;
import com.belvira.esynchrony.service.OnBusinessFailureListener;
import com.belvira.esynchrony.service.UriBuilder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts a sendReminder request for one match to the match endpoint.
 */
public class SendReminderService extends HandleAuthFailureService {

    public static String ActionName = "SendReminderService";
    OnSendReminderMatchListener sendReminderMatchListener;
    Map<String,String> m_map;

    public SendReminderService(Map<String, String> map, IAuthFailureListener listener, OnSendReminderMatchListener sendReminderMatchListener) {
        super(listener, sendReminderMatchListener);
        this.sendReminderMatchListener = sendReminderMatchListener;
        m_map = map;
    }

    @Override
    protected void parseBusinessData(JSONObject jsonResult) throws JSONException {
        JSONObject status = jsonResult.getJSONObject("response_status");
        int code = status.getInt("code");
        // Only code 200 triggers onSuccess; any other code ends with no callback from this method.
        if(code == 200) {
            if(sendReminderMatchListener!=null)
                sendReminderMatchListener.onSuccess();
        }
    }

    @Override
    protected Map<String, String> buildBusinessMap() {
        // Changes the map given to the constructor in place instead of copying it.
        Map<String,String> map = m_map;
        map.put("method", "sendReminder");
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
     * The map starts with macc_no as its only entry; method is added when the request is built.
     */
    public static SendReminderService buildService(String macc_no, IAuthFailureListener listener, OnSendReminderMatchListener sendReminderMatchListener) {
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("macc_no", macc_no);
        return new SendReminderService(paramMap, listener, sendReminderMatchListener);
    }


    public interface OnSendReminderMatchListener extends OnBusinessFailureListener {
        void onSuccess();

    }
}
