/*
 * Sends profile updates with method "updateProfile" to the "accout/" endpoint through the
 * authenticated base class. Parameters live in m_map, and buildBusinessMap adds the method name to
 * that same map. A 200 status calls onSuccess with no payload. Every other status, 301 included,
 * is turned into a BusinessFailureResult by BusinessFailureResult.convertByJson and sent to
 * onBusinessError.
 */
package com.belvira.esynchrony.service.user;

import com.belvira.esynchrony.service.BusinessFailureResult;
import com.belvira.esynchrony.service.HandleAuthFailureService;
import com.belvira.esynchrony.service.OnBusinessFailureListener;
import com.belvira.esynchrony.service.UriBuilder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EditAccountService extends HandleAuthFailureService {
    static public String ActionName = "EditAccountService";

    public interface OnEditAccountListener extends OnBusinessFailureListener {
        void onSuccess();
    }

    @Override
    protected String getActionName() {
        return ActionName;
    }

    OnEditAccountListener editAccountListener;
    /**
     * Request parameters, mutated in place by buildBusinessMap. It must be non-null.
     */
    Map<String, String> m_map;

    public EditAccountService(Map<String, String> map,
                              IAuthFailureListener authFailureListener, OnEditAccountListener editAccountListener) {
        super(authFailureListener, editAccountListener);
        this.editAccountListener = editAccountListener;
        this.m_map = map;
    }

    @Override
    protected void parseBusinessData(JSONObject jsonData) throws JSONException {
        JSONObject jResponseStatus = jsonData.getJSONObject("response_status");
        int statusCode = jResponseStatus.getInt("code");
        // Case 301 has no body of its own and falls into default, so it is handled exactly like
        // any other non-200 code.
        switch (statusCode) {
            case 200:
                if (this.editAccountListener != null)
                    this.editAccountListener.onSuccess();
                break;
            case 301:
            default:
                // The status object and code go to convertByJson, which builds the error details.
                // Unlike the login services, this path does not read "msg" directly here.
                BusinessFailureResult errDetails = BusinessFailureResult.convertByJson(jResponseStatus, statusCode);
                if (this.editAccountListener != null) {
                    this.editAccountListener.onBusinessError(errDetails);
                }
                break;
        }
    }

    @Override
    protected Map<String, String> buildBusinessMap() {
        Map<String, String> map = this.m_map;
        map.put("method", "updateProfile");
        return map;
    }

    @Override
    protected String getURL() {
        return UriBuilder.getPrefixUrl("accout/");
    }

    /**
     * The map starts empty. Unless something in the package fills the package-visible m_map before
     * the request is built, only "method" is sent.
     */
    public static EditAccountService buildService(IAuthFailureListener authFailureListener, OnEditAccountListener editAccountListener) {
        Map<String, String> params = new HashMap<String, String>();
        return new EditAccountService(params, authFailureListener, editAccountListener);
    }
}
