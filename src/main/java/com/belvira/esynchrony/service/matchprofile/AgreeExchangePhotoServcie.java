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
 * Posts exchangePhoto to agree to a photo exchange. It sends the same method as
 * RequestExchangePhotoService.
 */
public class AgreeExchangePhotoServcie extends HandleAuthFailureService {

    public static String ActionName = "AgreeExchangePhotoServcie";
    OnAgreeExchangePhotoListener agreeExchangePhotoListener;
    String m_maccNo;
    public AgreeExchangePhotoServcie(String maccno, IAuthFailureListener listener, OnAgreeExchangePhotoListener agreeExchangePhotoListener) {
        super(listener, agreeExchangePhotoListener);
        this.agreeExchangePhotoListener = agreeExchangePhotoListener;
        this.m_maccNo = maccno;
    }

    @Override
    protected void parseBusinessData(JSONObject jsonResult) throws JSONException {
        JSONObject status = jsonResult.getJSONObject("response_status");
        int code = status.getInt("code");
        // Any non-200 code is reported as fixed code 302 with the message error; the server's
        // details are dropped.
        if(code != 200) {
            if(agreeExchangePhotoListener!=null)
                agreeExchangePhotoListener.onBusinessError(new BusinessFailureResult(302,"error"));
            return;
        }
        if(agreeExchangePhotoListener!=null)
            agreeExchangePhotoListener.onSuccess();
    }

    @Override
    protected Map<String, String> buildBusinessMap() {
        // A new map is built on each call, so repeated calls send the same parameters.
        Map<String, String> map = new HashMap<String, String>();
        map.put("macc_no", m_maccNo);
        map.put("method", "exchangePhoto");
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

    public interface OnAgreeExchangePhotoListener extends OnBusinessFailureListener {
        void onSuccess();
    }
}
