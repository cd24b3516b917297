/*
 * Submits account-completion fields to the "accout/" endpoint with method "completeAccount" and
 * returns the refreshed account. The constructor receives a ready-made parameter map, and
 * buildBusinessMap adds the method name to it. On code 200 the "data" object is parsed by
 * AccountParseDataHelper, with step choosing which fields are read, and passed to onSuccess. Any
 * other code produces a BusinessFailureResult built from the code and msg.
 */
package com.belvira.esynchrony.service.user;

import com.belvira.esynchrony.service.BusinessFailureResult;
import com.belvira.esynchrony.service.HandleAuthFailureService;
import com.belvira.esynchrony.service.OnBusinessFailureListener;
import com.belvira.esynchrony.service.UriBuilder;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CompleteAccountService extends HandleAuthFailureService {

    static public String actionName = "CompleteAccountService";

    @Override
    protected String getActionName() {
        return actionName;
    }

    public interface OnCompleteAccountListener extends OnBusinessFailureListener {
        void onSuccess(AccountServiceResult accountServiceResult);
    }

    OnCompleteAccountListener completeAccountListener;
    /**
     * Starts as null and is set only by the constructor. A null map passed in would fail in
     * buildBusinessMap when "method" is added.
     */
    Map<String, String> m_datas = null;

    public CompleteAccountService(Map<String, String> dataMap,
                                  IAuthFailureListener authFailureListener, OnCompleteAccountListener completeAccountListener) {
        super(authFailureListener, completeAccountListener);
        this.completeAccountListener = completeAccountListener;
        this.m_datas = dataMap;
    }

    @Override
    protected void parseBusinessData(JSONObject jsonData) throws JSONException {
        JSONObject jResponseStatus = jsonData.getJSONObject("response_status");
        int statusCode = jResponseStatus.getInt("code");
        // On success the parsed result reaches onSuccess. A JSONException during parsing
        // propagates, and neither callback is invoked.
        if (statusCode == 200) {
            JSONObject jsonAccount = jsonData.getJSONObject("data");
            AccountServiceResult oauthDetails = AccountParseDataHelper.parseAccountData(jsonAccount);
            if (this.completeAccountListener != null)
                this.completeAccountListener.onSuccess(oauthDetails);
        } else {
            // A non-200 reply without "msg" throws here instead of reaching onBusinessError.
            String statusDescription = jResponseStatus.getString("msg");
            BusinessFailureResult errDetails = new BusinessFailureResult(statusCode, statusDescription);
            if (this.completeAccountListener != null) {
                this.completeAccountListener.onBusinessError(errDetails);
            }
        }
    }

    @Override
    protected Map<String, String> buildBusinessMap() {
        // Writes into the caller's map, not a copy, so the caller's map ends up with "method" in
        // it.
        Map<String, String> map = this.m_datas;
        map.put("method", "completeAccount");
        return map;
    }

    @Override
    protected String getURL() {
        return UriBuilder.getPrefixUrl("accout/");
    }
}
