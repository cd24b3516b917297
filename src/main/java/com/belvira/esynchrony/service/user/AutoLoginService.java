/*
 * Fetches the current account's details through the "getInfoByAcc" method on the "accout/"
 * endpoint. The request carries no parameters beyond the method name, so any identification comes
 * from the authenticated base class. On code 200 the "data" object is parsed with
 * AccountParseDataHelper and passed to onSuccess; any other code is reported with the server's
 * msg.
 */
package com.belvira.esynchrony.service.user;

import com.belvira.esynchrony.service.BusinessFailureResult;
import com.belvira.esynchrony.service.HandleAuthFailureService;
import com.belvira.esynchrony.service.IPerHandlerDataListener;
import com.belvira.esynchrony.service.UriBuilder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AutoLoginService extends HandleAuthFailureService {
    static public String actionName = "AutoLoginService";

    @Override
    protected String getActionName() {
        return actionName;
    }

    /**
     * Extends IPerHandlerDataListener instead of OnBusinessFailureListener, so it declares
     * onBusinessError itself.
     */
    public interface OnAutoLoginListener extends IPerHandlerDataListener {
        void onSuccess(AccountServiceResult oauthDetails);
        void onBusinessError(BusinessFailureResult result);
    }

    OnAutoLoginListener autoLoginListener;

    public AutoLoginService(IAuthFailureListener authFailureListener, OnAutoLoginListener autoLoginListener){
        super(authFailureListener, autoLoginListener);
        this.autoLoginListener = autoLoginListener;
    }

    @Override
    protected void parseBusinessData(JSONObject jsonData) throws JSONException {
        JSONObject jResponseStatus = jsonData.getJSONObject("response_status");
        int statusCode = jResponseStatus.getInt("code");

        if (statusCode == 200) {
            // A missing "data" or a required account key throws JSONException out of this method.
            // In that case neither listener callback runs.
            JSONObject jsonAccount = jsonData.getJSONObject("data");
            AccountServiceResult oauthDetails = AccountParseDataHelper.parseAccountData(jsonAccount);
            if(this.autoLoginListener != null)
                this.autoLoginListener.onSuccess(oauthDetails);
        } else {
            // Every non-200 response must carry a "msg" string, or getString throws before the
            // error is reported.
            String statusDescription = jResponseStatus.getString("msg");
            BusinessFailureResult errDetails = new BusinessFailureResult(statusCode, statusDescription);
            if(this.autoLoginListener != null)
                this.autoLoginListener.onBusinessError(errDetails);
        }
    }

    @Override
    protected Map<String, String> buildBusinessMap() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("method", "getInfoByAcc");
        return map;
    }

    @Override
    protected String getURL() {
        return UriBuilder.getPrefixUrl("accout/");
    }

}
