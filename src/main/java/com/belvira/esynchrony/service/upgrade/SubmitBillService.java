/*
 * Submits bill information to the payment endpoint. On code 200 it parses the returned membership
 * state into a GetUpdateMembershipResult for the listener. The bill string given to the
 * constructor is the only caller data sent; it goes out under "custom" next to the method "ipn".
 * The response is read with the same four keys and types that GetUpdateMembershipService uses, so
 * both listeners receive the same result type.
 */
package com.belvira.esynchrony.service.upgrade;

import com.belvira.esynchrony.service.HandleAuthFailureService;
import com.belvira.esynchrony.service.OnBusinessFailureListener;
import com.belvira.esynchrony.service.UriBuilder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SubmitBillService extends HandleAuthFailureService {

    public static String ActionName = "SubmitBillService";

    public interface OnSubmitBillServiceListener extends
            OnBusinessFailureListener {
        public void onSuccess(GetUpdateMembershipResult result);
    }

    OnSubmitBillServiceListener submitBillServiceListener;
    /**
     * Public and not final, so it can be changed after construction; buildBusinessMap reads it
     * each time it builds the request.
     */
    public String m_billInfo;

    public SubmitBillService(String billInfo,
                             IAuthFailureListener authFailureListener,
                             OnSubmitBillServiceListener theListener) {
        super(authFailureListener, theListener);
        submitBillServiceListener = theListener;
        m_billInfo = billInfo;
    }

    @Override
    protected void parseBusinessData(JSONObject jRoot) throws JSONException {
        // Codes other than 200 return here without calling the listener.
        int code = jRoot.getJSONObject("response_status").getInt("code");
        if (code == 200) {
            JSONObject jsonData = jRoot.getJSONObject("data");
            GetUpdateMembershipResult result = new GetUpdateMembershipResult();
            result.is_vip = jsonData
                    .getBoolean(GetUpdateMembershipResult.JSON_ATTRNAME_IS_VIP);
            result.is_paid = jsonData
                    .getBoolean(GetUpdateMembershipResult.JSON_ATTRNAME_IS_PAID);
            result.completed = jsonData
                    .getInt(GetUpdateMembershipResult.JSON_ATTRNAME_COMPLETED);
            result.expiry_datetime = jsonData
                    .getString(GetUpdateMembershipResult.JSON_ATTRNAME_EXPIRY_DATETIME);
            if (submitBillServiceListener != null) {
                submitBillServiceListener.onSuccess(result);
            }
        }
    }

    @Override
    protected Map<String, String> buildBusinessMap() {
        // A new map is built on each call, so repeated calls do not pile up entries; a null bill
        // string is stored as a null value.
        Map<String, String> requestMap = new HashMap<String, String>();
        requestMap.put("method", "ipn");
        requestMap.put("custom", m_billInfo);
        return requestMap;
    }

    @Override
    protected String getActionName() {
        return ActionName;
    }

    @Override
    protected String getURL() {
        return UriBuilder.getPrefixUrl("payment/");
    }
}
