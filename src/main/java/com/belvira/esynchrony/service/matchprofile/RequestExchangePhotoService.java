package com.belvira.esynchrony.service.matchprofile;

import com.belvira.esynchrony.service.BusinessFailureResult;
import com.belvira.esynchrony.service.HandleAuthFailureService;
import com.belvira.esynchrony.service.OnBusinessFailureListener;
import com.belvira.esynchrony.service.UriBuilder;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks for a photo exchange. The listener is held only weakly, so it must be kept alive elsewhere
 * to receive the result.
 */
public class RequestExchangePhotoService extends HandleAuthFailureService {

    public static String ActionName = "RequestExchangePhotoService";
    WeakReference<OnRequestExchangePhotoListener> m_weakReference;
    String m_maccNo;

    public RequestExchangePhotoService(String maccno, IAuthFailureListener listener, OnRequestExchangePhotoListener requestExchangePhotoListener) {
        super(listener, requestExchangePhotoListener);
        m_weakReference = new WeakReference<OnRequestExchangePhotoListener>(requestExchangePhotoListener);
        this.m_maccNo = maccno;
    }

    @Override
    protected void parseBusinessData(JSONObject jsonResult) throws JSONException {
        JSONObject status = jsonResult.getJSONObject("response_status");
        int code = status.getInt("code");
        if(code != 200) {
            // The weak reference is read again after the null check, so the listener may be
            // cleared between the two reads.
            if(m_weakReference.get()!=null)
                m_weakReference.get().onBusinessError(new BusinessFailureResult(302,"error"));
            return;
        }
        if(m_weakReference.get()!=null)
            m_weakReference.get().onSuccess();
    }

    @Override
    protected Map<String, String> buildBusinessMap() {
        // Sends the same exchangePhoto method as AgreeExchangePhotoServcie, so the two requests
        // differ only in the class making them.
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


    public interface OnRequestExchangePhotoListener extends OnBusinessFailureListener {
        void onSuccess();

    }
}
