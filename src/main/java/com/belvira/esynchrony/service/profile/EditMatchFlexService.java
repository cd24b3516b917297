/*
 * Updates one match-flex field through the "accout/" endpoint's "updateProfile" method, using the
 * fixed ftype "3". buildService wraps a single key and value in a new map. buildBusinessMap adds
 * "method" and "ftype" to that map, and a code-200 response calls the listener's onSuccess with no
 * data.
 */
package com.belvira.esynchrony.service.profile;

import com.belvira.esynchrony.service.HandleAuthFailureService;
import com.belvira.esynchrony.service.OnBusinessFailureListener;
import com.belvira.esynchrony.service.UriBuilder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EditMatchFlexService extends HandleAuthFailureService {

    /**
     * A new HashMap is used, so the map stays mutable; for example key "x" and value "y" send
     * {x=y, method=updateProfile, ftype=3}.
     */
    public static EditMatchFlexService buildService(String key, String value,
                                                    HandleAuthFailureService.IAuthFailureListener authFailureListener,
                                                    OnEditMatchFlexListener listener) {
        Map<String, String> map = new HashMap<String, String>();
        map.put(key, value);

        return new EditMatchFlexService(map, authFailureListener, listener);
    }

    public static String ActionName = "EditMatchFlexService";

    OnEditMatchFlexListener editMatchFlexListener;

    /**
     * The same map that buildBusinessMap extends and returns.
     */
    Map<String, String> m_map;

    public EditMatchFlexService(Map<String, String> data,
                                HandleAuthFailureService.IAuthFailureListener authFailureListener,
                                OnEditMatchFlexListener res) {
        super(authFailureListener, res);
        editMatchFlexListener = res;
        m_map = data;
    }

    @Override
    protected void parseBusinessData(JSONObject data) throws JSONException {
        JSONObject status = data.getJSONObject("response_status");
        int code = status.getInt("code");
        if (code == 200) {
            if(editMatchFlexListener!=null)
                editMatchFlexListener.onSuccess();
        }
    }

    @Override
    protected Map<String, String> buildBusinessMap() {
        // "method" and "ftype" are written after the caller's entry, so a caller key named
        // "method" or "ftype" is overwritten by the fixed values.
        Map<String, String> newMap = m_map;
        newMap.put("method", "updateProfile");
        newMap.put("ftype", "3");
        return newMap;
    }

    @Override
    protected String getActionName() {
        return ActionName;
    }

    @Override
    protected String getURL() {
        // Uses the same "accout/" prefix as the other profile services; the path must match the
        // server's spelling.
        return UriBuilder.getPrefixUrl("accout/");
    }


    /**
     * onSuccess has no arguments, so the saved value is not echoed back.
     */
    public interface OnEditMatchFlexListener extends OnBusinessFailureListener {
        void onSuccess();
    }
}
