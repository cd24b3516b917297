/*
 * Logs a user in through Facebook on the unauthenticated "withoutLogin/" endpoint, using
 * HandleHttpFailureService rather than the auth-failure base class. The caller chooses the method
 * name and supplies the Facebook id, plus an optional access token, email and password. parseData
 * first calls doPerHandlerData and then reads response_status. A 200 code parses "data" with
 * AccountParseDataHelper and passes the result to onSuccess; other codes report the server's code
 * and msg to onBusinessError.
 */
package com.belvira.esynchrony.service.user;

import com.belvira.esynchrony.PreferencesCenter;
import com.belvira.esynchrony.service.BusinessFailureResult;
import com.belvira.esynchrony.service.HandleHttpFailureService;
import com.belvira.esynchrony.service.UriBuilder;
import com.belvira.esynchrony.utils.StringHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FacebookLoginService extends HandleHttpFailureService {
    static public String ActionName = "FacebookLoginService";

    @Override
    protected String getURL() {
        return UriBuilder.getPrefixUrl("withoutLogin/");
    }

    @Override
    protected String getActionName() {
        return ActionName;
    }

    OnUserLoginListener userLoginListener;
    String email;
    String password;
    String m_accToken;
    String m_fbId;
    /**
     * Sent as the "method" parameter unchanged, so one class serves whichever Facebook flow the
     * caller names.
     */
    private String method;

    public FacebookLoginService(String email, String password,
                                String accToken, String fbId, String method,
                                OnUserLoginListener userLoginListener,
                                IHttpFailureListener httpFailureListener) {
        super(httpFailureListener, userLoginListener);
        this.email = email;
        this.password = password;
        this.m_accToken = accToken;
        this.m_fbId = fbId;
        this.method = method;
        this.userLoginListener = userLoginListener;
    }

    @Override
    protected void parseData(JSONObject jsonObject) throws JSONException {
        // Runs before the status is checked, so it happens for success and business-error replies
        // alike.
        doPerHandlerData();
        JSONObject jResponseStatus = jsonObject.getJSONObject("response_status");
        int statusCode = jResponseStatus.getInt("code");
        if (statusCode == 200) {
            JSONObject jsonAccount = jsonObject.getJSONObject("data");
            AccountServiceResult oauthDetails = AccountParseDataHelper.parseAccountData(jsonAccount);
            if (this.userLoginListener != null)
                this.userLoginListener.onSuccess(oauthDetails);
        } else {
            // A non-200 reply must include "msg", or getString throws and no callback runs.
            String statusDescription = jResponseStatus.getString("msg");
            BusinessFailureResult errDetails = new BusinessFailureResult(statusCode, statusDescription);
            if (this.userLoginListener != null)
                this.userLoginListener.onBusinessError(errDetails);
        }
    }

    @Override
    protected Map<String, String> buildMap() {
        // Always sends language, device_type "1", method and facebook_id. facebook_id is put even
        // when null.
        Map<String, String> map = new HashMap<String, String>();
        map.put("lang_name", PreferencesCenter.getInstance().getLanguage());
        map.put("device_type", "1");
        map.put("method", method);
        map.put("facebook_id", m_fbId);
        // The optional fields are added only when StringHelper.isNotEmpty approves them. Empty
        // values are left out of the request entirely rather than sent blank.
        if (StringHelper.isNotEmpty(m_accToken)) {
            map.put("access_token", m_accToken);
        }
        if (StringHelper.isNotEmpty(email)) {
            map.put("email", email);
        }
        if (StringHelper.isNotEmpty(password)) {
            map.put("passwd", password);
        }
        return map;
    }
}
