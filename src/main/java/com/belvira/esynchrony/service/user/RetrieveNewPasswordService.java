/*
 * Asks the server to send a new password to an email address and reports the outcome to a
 * listener. The overrides give the request a URL under "withoutLogin/", a fixed action name and
 * form fields that carry the email, the user's language and the method name. When parseData gets a
 * response, it reads the "response_status" object and calls either onSuccess or onBusinessError.
 * The same listener is also passed to the superclass, along with the HTTP failure listener.
 */
package com.belvira.esynchrony.service.user;

import com.belvira.esynchrony.PreferencesCenter;
import com.belvira.esynchrony.dialog.DialogUtils;
import com.belvira.esynchrony.service.BusinessFailureResult;
import com.belvira.esynchrony.service.HandleHttpFailureService;
import com.belvira.esynchrony.service.OnBusinessFailureListener;
import com.belvira.esynchrony.service.UriBuilder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RetrieveNewPasswordService extends HandleHttpFailureService {

    public interface OnRetrieveNewPasswordListener extends OnBusinessFailureListener {
        void onSuccess();
    }

    OnRetrieveNewPasswordListener retrieveNewPasswordListener = null;

    public static String ActionName = "RetrieveNewPasswordService";
    String m_email = null;

    public RetrieveNewPasswordService(String email, OnRetrieveNewPasswordListener listener, HandleHttpFailureService.IHttpFailureListener failureListener) {
        super(failureListener, listener);
        m_email = email;
        retrieveNewPasswordListener = listener;
    }

    @Override
    protected String getURL() {
        return UriBuilder.getPrefixUrl("withoutLogin/");
    }

    @Override
    protected String getActionName() {
        return ActionName;
    }

    @Override
    protected void parseData(JSONObject json) throws JSONException {
        // This runs before any JSON is read, so the progress dialog is already hidden even if a
        // missing field later throws JSONException.
        DialogUtils.hideProgressLoading();

        JSONObject statusJson = json.getJSONObject("response_status");
        int code = statusJson.getInt("code");
        // Any code other than 200 (for example 404) becomes a BusinessFailureResult that carries
        // that code and the "msg" text. If "msg" is missing, a JSONException is thrown before the
        // listener is called.
        if (statusJson.getInt("code") != 200) {
            String msg = statusJson.getString("msg");
            if (retrieveNewPasswordListener != null) {
                BusinessFailureResult result = new BusinessFailureResult(code, msg);
                retrieveNewPasswordListener.onBusinessError(result);
            }
            return;
        }
        if (retrieveNewPasswordListener != null) {
            retrieveNewPasswordListener.onSuccess();
        }
    }

    @Override
    protected Map<String, String> buildMap() {
        Map<String, String> map = new HashMap<>();
        map.put("lang_name", PreferencesCenter.getInstance().getLanguage());
        map.put("device_type", "1");
        map.put("method", "retrieveNewPassword");
        // The email is stored as given. A null email goes into the map as a null value.
        map.put("mail", m_email);

        return map;
    }
}
