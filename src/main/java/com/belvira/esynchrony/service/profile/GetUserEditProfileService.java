/*
 * Fetches the profile in editable form through the "accout/" endpoint's "getProfileForEdit"
 * method. On code 200 it converts "data" into a GetUserEditProfileResult and passes it to the
 * listener. Unlike most services here, the constructor takes the success listener first and the
 * auth-failure listener second.
 */
package com.belvira.esynchrony.service.profile;

import com.belvira.esynchrony.service.HandleAuthFailureService;
import com.belvira.esynchrony.service.OnBusinessFailureListener;
import com.belvira.esynchrony.service.UriBuilder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetUserEditProfileService  extends HandleAuthFailureService {

    public static String actionName = "GetUserEditProfileService";
    /**
     * Also registered with the base class as its failure listener.
     */
    GetUserEditProfileService.OnGetEditProfileListener getEditProfileListener;


    public GetUserEditProfileService(GetUserEditProfileService.OnGetEditProfileListener getEditProfileListener,
                            HandleAuthFailureService.IAuthFailureListener authFailureListener) {
        super(authFailureListener, getEditProfileListener);
        this.getEditProfileListener = getEditProfileListener;

    }

    @Override
    protected void parseBusinessData(JSONObject data) throws JSONException {
        JSONObject status = data.getJSONObject("response_status");
        int code = status.getInt("code");
        // Other codes produce no callback from this method.
        if (code == 200) {

            // Any missing section, including "photo", throws here before the listener is called.
            GetUserEditProfileResult editProfileResult = GetUserEditProfileResult.convertByJson(data.getJSONObject("data"));

            if (this.getEditProfileListener != null) {
                this.getEditProfileListener.onSuccess(editProfileResult);
            }
        }
    }

    @Override
    protected Map<String, String> buildBusinessMap() {
        // Only the method name is sent; the server identifies the user without a parameter from
        // this class.
        Map<String,String> map = new HashMap<>();
        map.put("method","getProfileForEdit");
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
     * The result holds five column lists and the photo info.
     */
    public interface OnGetEditProfileListener extends OnBusinessFailureListener {
        void onSuccess(GetUserEditProfileResult editProfileResult);
    }
}
