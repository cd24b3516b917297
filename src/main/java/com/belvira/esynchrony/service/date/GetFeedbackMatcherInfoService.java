/*
 * Asks the dates endpoint for feedback information about one account, sending method
 * getFeedbackInfo with macc_no set to the constructor argument. The data object of a 200 response
 * is converted by GetFeedbackMatcherInfoResult and delivered through onSuccess. The same listener
 * receives onPerHandler first, because it is also passed to the superclass as the per-handler
 * listener.
 */
package com.belvira.esynchrony.service.date;

import com.belvira.esynchrony.service.HandleAuthFailureService;
import com.belvira.esynchrony.service.OnBusinessFailureListener;
import com.belvira.esynchrony.service.ServiceConsts;
import com.belvira.esynchrony.service.UriBuilder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetFeedbackMatcherInfoService extends HandleAuthFailureService {

    public static String actionName = "GetFeedbackMatcherInfoService";
    /**
     * Account number sent as macc_no; it is set once in the constructor.
     */
    String m_maccNO;

    public interface OnGetFinishDateMatcherListListener extends OnBusinessFailureListener {
        void onSuccess(GetFeedbackMatcherInfoResult getFeedbackMatcherInfoResult);
    }

    OnGetFinishDateMatcherListListener getFinishDateMatcherListListener;

    public GetFeedbackMatcherInfoService(String maccNO, IAuthFailureListener authFailureListener, OnGetFinishDateMatcherListListener listener) {
        super(authFailureListener, listener);
        this.getFinishDateMatcherListListener = listener;
        m_maccNO = maccNO;
    }

    @Override
    protected String getActionName() {
        return actionName;
    }

    @Override
    protected String getURL() {
        return UriBuilder.getPrefixUrl(UriBuilder.ACTION_DATE);
    }

    @Override
    protected Map<String, String> buildBusinessMap() {
        // A fresh map is built on each call, so building twice does not carry keys between
        // requests. A null m_maccNO is stored as a null value.
        Map<String, String> map = new HashMap<>();

        map.put("method", "getFeedbackInfo");
        map.put("macc_no", m_maccNO);


        return map;
    }

    @Override
    protected void parseBusinessData(JSONObject result) throws JSONException {

        JSONObject response_statusobj = result.getJSONObject(ServiceConsts.JSONNODE_NAME_RESPONSE_STATUS);
        int code = response_statusobj.getInt(ServiceConsts.JSONATTR_NAME_CODE);
        // Codes other than 200 reach no callback here. A JSONException from the conversion
        // propagates out of this method before onSuccess is called.
        if (code == 200) {
            JSONObject data = result.getJSONObject("data");
            GetFeedbackMatcherInfoResult getFeedbackMatcherInfoResult = GetFeedbackMatcherInfoResult.convertByJson(data);
            if (getFinishDateMatcherListListener != null)
                getFinishDateMatcherListListener.onSuccess(getFeedbackMatcherInfoResult);
        }
    }
}
