/*
 * Fetches the read-only profile through the "accout/" endpoint's "getProfile" method. On code 200
 * it builds a GetUserProfileResult from "data" and passes it to the listener. Its constructor,
 * like the edit-profile service's, takes the success listener before the auth-failure listener.
 */
package com.belvira.esynchrony.service.profile;

import com.belvira.esynchrony.service.HandleAuthFailureService;
import com.belvira.esynchrony.service.OnBusinessFailureListener;
import com.belvira.esynchrony.service.UriBuilder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetUserProfileService extends HandleAuthFailureService {

    public static String actionName = "GetUserProfileService";

    /**
     * Also given to the base class as its failure listener.
     */
    OnGetUserProfileListener getUserProfileListener;


    public GetUserProfileService(OnGetUserProfileListener getUserProfileListener,
                                 IAuthFailureListener authFailureListener) {
        super(authFailureListener, getUserProfileListener);
        this.getUserProfileListener = getUserProfileListener;

    }

    @Override
    protected void parseBusinessData(JSONObject data) throws JSONException {
        JSONObject status = data.getJSONObject("response_status");
        int code = status.getInt("code");
        // Only code 200 leads to onSuccess; other codes produce no callback here.
        if (code == 200) {

            // A missing block throws before the listener is reached, so onSuccess never sees a
            // partial profile.
            GetUserProfileResult result = GetUserProfileResult.convertToMyProfileResult(data.getJSONObject("data"));

            if (this.getUserProfileListener != null) {
                this.getUserProfileListener.onSuccess(result);
            }
        }
    }

    @Override
    protected Map<String, String> buildBusinessMap() {
        // A new map with only the method name is built on each call.
        Map<String, String> map = new HashMap<>();
        map.put("method", "getProfile");
        return map;
    }

    @Override
    protected String getActionName() {
        return actionName;
    }

    @Override
    protected String getURL() {
        return UriBuilder.getPrefixUrl("accout/");
    }

    /**
     * The result is Serializable, so a receiver can pass it on whole.
     */
    public interface OnGetUserProfileListener extends OnBusinessFailureListener {
        void onSuccess(GetUserProfileResult userProfile);
    }
}
