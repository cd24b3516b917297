/*
 * Logs a user in with email and password on the unauthenticated "withoutLogin/" endpoint,
 * reporting HTTP failures through HandleHttpFailureService. buildMap sends the credentials, a
 * device uuid, the current language and device_type "1" under method "login". parseData calls
 * doPerHandlerData first and then branches on response_status.code. A 200 code passes the
 * AccountServiceResult parsed from "data" to onSuccess; other codes pass the server's code and msg
 * to onBusinessError.
 */
package com.belvira.esynchrony.service.user;

import com.belvira.esynchrony.PreferencesCenter;
import com.belvira.esynchrony.service.BusinessFailureResult;
import com.belvira.esynchrony.service.HandleHttpFailureService;
import com.belvira.esynchrony.service.UriBuilder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginService extends HandleHttpFailureService {
    static public String ActionName = "LoginService";

    @Override
    protected String getURL() {
        return UriBuilder.getPrefixUrl("withoutLogin/");
    }

    @Override
    protected String getActionName() {
        return ActionName;
    }

    OnUserLoginListener userLoginListener;
    String m_userName;
    String m_passWord;
    String m_uuid;

    public LoginService(String username, String password, String uuid,
                        OnUserLoginListener userLoginListener, IHttpFailureListener httpFailureListener) {
        super(httpFailureListener, userLoginListener);
        this.m_uuid = uuid;
        this.m_userName = username;
        this.m_passWord = password;
        this.userLoginListener = userLoginListener;
    }

    @Override
    protected void parseData(JSONObject jsonData) throws JSONException {
        // Runs before any status handling, whether the login succeeded or not.
        doPerHandlerData();
        JSONObject jResponseStatus = jsonData.getJSONObject("response_status");
        int statusCode = jResponseStatus.getInt("code");
        if (statusCode == 200) {
            JSONObject jsonAccount = jsonData.getJSONObject("data");
            // The login result depends on the server's step value. A nonzero step fills profile
            // fields, and 0 expects the huf arrays.
            AccountServiceResult oauthDetails = AccountParseDataHelper.parseAccountData(jsonAccount);
            if (this.userLoginListener != null)
                this.userLoginListener.onSuccess(oauthDetails);
        } else {
            String statusDescription = jResponseStatus.getString("msg");
            BusinessFailureResult errDetails = new BusinessFailureResult(statusCode, statusDescription);
            if (this.userLoginListener != null)
                this.userLoginListener.onBusinessError(errDetails);
        }
    }

    @Override
    protected Map<String, String> buildMap() {
        // All values are put unconditionally, unlike FacebookLoginService, so null username,
        // password or uuid go into the map as null. The password is sent as given, with no hashing
        // here.
        Map<String, String> map = new HashMap<String, String>();
        map.put("lang_name", PreferencesCenter.getInstance().getLanguage());
        map.put("uuid", m_uuid);
        map.put("device_type", "1");
        map.put("method", "login");
        map.put("email", m_userName);
        map.put("passwd", m_passWord);
        return map;
    }
}
