/*
 * Saves edited profile fields through the "accout/" endpoint's "updateProfile" method.
 * buildService writes the section's ftype into the caller's map, and buildBusinessMap adds
 * "method" to the same map before sending it. A code-200 response calls the listener's onSuccess
 * with no data.
 */
package com.belvira.esynchrony.service.profile;

import com.belvira.esynchrony.service.HandleAuthFailureService;
import com.belvira.esynchrony.service.OnBusinessFailureListener;
import com.belvira.esynchrony.service.UriBuilder;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SubmitEditUserProfileService extends HandleAuthFailureService {
    public static String ActionName = "SubmitEditUserProfileService";


    /**
     * These catalog numbers are the values GetUserEditProfileResult passes to the column loader
     * for each section.
     */
    public static final int Catalog_APPEARENCE = 1;

    public static final int Catalog_BACKGROUND = 2;

    public static final int Catalog_LIFESTYLE = 3;

    public static final int Catalog_INTERESTS = 4;

    public static final int Catalog_STORY = 5;

    /**
     * ftype is written into the caller's own map, so the caller sees it afterwards; an
     * unmodifiable map throws UnsupportedOperationException here.
     */
    public static SubmitEditUserProfileService buildService(Map<String, String> userProfile, String ftype,
                                                            HandleAuthFailureService.IAuthFailureListener authFailureListener,
                                                            OnEditUserProfileListener editUserProfileListener) {

        userProfile.put("ftype", ftype);

        return new SubmitEditUserProfileService(userProfile, authFailureListener, editUserProfileListener);
    }

    OnEditUserProfileListener editUserProfileListener;

    /**
     * The same map the caller passed in, which already holds ftype.
     */
    Map<String, String> m_map;

    public SubmitEditUserProfileService(Map<String, String> mm,
                                        HandleAuthFailureService.IAuthFailureListener authFailureListener,
                                        OnEditUserProfileListener res) {
        super(authFailureListener, res);
        editUserProfileListener = res;
        m_map = mm;
    }

    @Override
    protected void parseBusinessData(JSONObject data) throws JSONException {
        JSONObject status = data.getJSONObject("response_status");
        int code = status.getInt("code");
        // Success carries no data; non-200 codes produce no callback here.
        if (code == 200) {
            if (editUserProfileListener != null)
                editUserProfileListener.onSuccess();
        }
    }

    @Override
    protected Map<String, String> buildBusinessMap() {
        // "method" is written last, so a caller field named "method" is replaced by
        // "updateProfile".
        Map<String, String> newMap = m_map;
        newMap.put("method", "updateProfile");
        return newMap;
    }

    @Override
    protected String getActionName() {
        return ActionName;
    }

    @Override
    protected String getURL() {
        return UriBuilder.getPrefixUrl("accout/");
    }


    /**
     * onSuccess has no arguments, so the caller keeps its own copy of the edited values.
     */
    public interface OnEditUserProfileListener extends OnBusinessFailureListener {
        void onSuccess();
    }
}
