package com.belvira.esynchrony.service.matchprofile;

import com.belvira.esynchrony.service.BusinessFailureResult;
import com.belvira.esynchrony.service.HandleAuthFailureService;
import com.belvira.esynchrony.service.OnBusinessFailureListener;
import com.belvira.esynchrony.service.UriBuilder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts rejectPhotoExchange to decline a photo exchange for one match.
 */
public class RejectExchangePhotoService extends HandleAuthFailureService {

    public static String ActionName = "RejectExchangePhotoService";
    OnRejectExchangePhotoListener rejectExchangePhotoListener;
    String m_maccNo;
    public RejectExchangePhotoService(String maccno,IAuthFailureListener listener,OnRejectExchangePhotoListener rejectExchangePhotoListener){
        super(listener,rejectExchangePhotoListener);
        this.rejectExchangePhotoListener = rejectExchangePhotoListener;
        this.m_maccNo = maccno;
    }

    @Override
    protected void parseBusinessData(JSONObject jsonResult) throws JSONException {
        JSONObject status = jsonResult.getJSONObject("response_status");
        int code = status.getInt("code");
        // Any non-200 code becomes code 302 with the message error, whatever the server sent.
        if(code != 200) {
            if(rejectExchangePhotoListener!=null)
                rejectExchangePhotoListener.onBusinessError(new BusinessFailureResult(302,"error"));
            return;
        }
        if(rejectExchangePhotoListener!=null)
            rejectExchangePhotoListener.onSuccess();
    }

    @Override
    protected Map<String, String> buildBusinessMap() {
        // A new map is built on each call, holding only macc_no and method.
        Map<String, String> map = new HashMap<String, String>();
        map.put("macc_no", m_maccNo);
        map.put("method", "rejectPhotoExchange");//no consent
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
     * Callers get onSuccess or onBusinessError from the status check.
     */
    public interface OnRejectExchangePhotoListener extends OnBusinessFailureListener {
        void onSuccess();
    }
}
