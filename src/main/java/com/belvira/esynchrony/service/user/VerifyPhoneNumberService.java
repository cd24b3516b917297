/*
 * Sends phone verification data to the server under the "accout/" path with the method
 * "verifySMS", and turns the response status into a listener callback. The caller's map becomes
 * the request body. parseBusinessData sorts status codes into three kinds: success, the 301 to 303
 * group, and everything else. The listener is also passed to the superclass with the auth failure
 * listener.
 */
package com.belvira.esynchrony.service.user;

import com.belvira.esynchrony.service.BusinessFailureResult;
import com.belvira.esynchrony.service.HandleAuthFailureService;
import com.belvira.esynchrony.service.OnBusinessFailureListener;
import com.belvira.esynchrony.service.UriBuilder;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyPhoneNumberService extends HandleAuthFailureService {

    public interface VerifyPhoneNumberListener extends OnBusinessFailureListener {
        void onSuccess();
    }

    public static String ActionName = "CompleteAccountService";
    VerifyPhoneNumberListener verifyPhoneNumberListener = null;
    Map<String, String> m_datas = null;

    public VerifyPhoneNumberService(Map<String, String> datas, IAuthFailureListener authFailListener, VerifyPhoneNumberListener listener) {
        super(authFailListener, listener);

        verifyPhoneNumberListener = listener;
        m_datas = datas;
    }

    @Override
    protected void parseBusinessData(JSONObject json) throws JSONException {

        JSONObject statusJson = json.getJSONObject("response_status");
        int code = statusJson.getInt("code");
        // 200 calls onSuccess; 301, 302, 303 and any other code call onBusinessError.
        switch (code) {
            case 301:
            case 302:
            case 303:
            case 200:

                // For 302 and 303, the result is still built with code 301, so the listener can't
                // tell these three codes apart by code. Only the "msg" text differs.
                if (code != 200) {
                    String msg = statusJson.getString("msg");
                    BusinessFailureResult result = new BusinessFailureResult(301, msg);
                    if (verifyPhoneNumberListener != null) {
                        verifyPhoneNumberListener.onBusinessError(result);
                    }
                    return;
                }

                if (verifyPhoneNumberListener != null) {
                    verifyPhoneNumberListener.onSuccess();
                }

                break;
            default:
                // Codes outside 200 and 301 to 303 (for example 500) are turned into a result by
                // BusinessFailureResult.convertByJson, using the whole status object.
                if (verifyPhoneNumberListener != null) {
                    verifyPhoneNumberListener.onBusinessError(BusinessFailureResult.convertByJson(statusJson, code));
                }
                break;
        }
    }

    @Override
    protected Map<String, String> buildBusinessMap() {
        // This writes into the caller's own map, so "method" stays set to "verifySMS" after the
        // call. The map must not be null.
        m_datas.put("method", "verifySMS");
        return m_datas;
    }

    @Override
    protected String getActionName() {
        return ActionName;
    }

    @Override
    protected String getURL() {
        return UriBuilder.getPrefixUrl("accout/");
    }
}
