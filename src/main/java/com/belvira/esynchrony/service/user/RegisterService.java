/*
 * Creates an account through method "createAccount" on the unauthenticated "withoutLogin/"
 * endpoint, sending email, password and language. On a 200 reply it forces the step to 0 in the
 * returned data before parsing, so the result always carries the huf lists rather than profile
 * fields. Other codes report the server's code and msg. doPerHandlerData runs before any of this.
 */
package com.belvira.esynchrony.service.user;

import com.belvira.esynchrony.PreferencesCenter;
import com.belvira.esynchrony.service.BusinessFailureResult;
import com.belvira.esynchrony.service.HandleHttpFailureService;
import com.belvira.esynchrony.service.IPerHandlerDataListener;
import com.belvira.esynchrony.service.UriBuilder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterService extends HandleHttpFailureService {

    public interface OnUserRegisterListener extends IPerHandlerDataListener {
        void onSuccess(AccountServiceResult accountServiceResult);
        void onBusinessError(BusinessFailureResult failureResult);
    }

    OnUserRegisterListener userRegisterListener;
    String m_userName;
    String m_passWord;

    public RegisterService(String username, String password,
                           OnUserRegisterListener userRegisterListener, IHttpFailureListener httpFailureListener) {
        super(httpFailureListener, userRegisterListener);
        this.m_userName = username;
        this.m_passWord = password;
        this.userRegisterListener = userRegisterListener;
    }

    @Override
    protected void parseData(JSONObject jsonData) throws JSONException {
        doPerHandlerData();
        JSONObject jResponseStatus = jsonData.getJSONObject("response_status");
        int statusCode = jResponseStatus.getInt("code");
        if (statusCode == 200) {
            JSONObject jsonAccount = jsonData.getJSONObject("data");
            // Overwrites any step the server sent. This sends AccountParseDataHelper down the
            // sign-up branch, which requires the "huf" and "hufNotShown" arrays in the reply. A
            // reply without them throws JSONException and no listener callback runs.
            jsonAccount.put("step", 0);
            AccountServiceResult oauthDetails = AccountParseDataHelper.parseAccountData(jsonAccount);

            if (this.userRegisterListener != null)
                this.userRegisterListener.onSuccess(oauthDetails);
        } else {
            // A non-200 reply without "msg" throws here before onBusinessError is reached.
            String statusDescription = jResponseStatus.getString("msg");
            BusinessFailureResult errDetails = new BusinessFailureResult(statusCode, statusDescription);
            if (this.userRegisterListener != null)
                this.userRegisterListener.onBusinessError(errDetails);
        }
    }

    @Override
    protected String getURL() {
        return UriBuilder.getPrefixUrl("withoutLogin/");
    }

    @Override
    protected String getActionName() {
        return null;
    }

    @Override
    protected Map<String, String> buildMap() {
        Map<String, String> map = new HashMap<String, String>();
        // The password goes out under "passwd" exactly as given, with no hashing here.
        map.put("email", this.m_userName);
        map.put("passwd", this.m_passWord);
        map.put("method", "createAccount");
        map.put("lang_name", PreferencesCenter.getInstance().getLanguage());
        return map;
    }
}
