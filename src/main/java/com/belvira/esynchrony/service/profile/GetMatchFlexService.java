/*
 * Loads the current match-flex values for editing through the "accout/" endpoint's
 * "getMatchFlexForEdit" method. On code 200 it converts "data" with GetMatchFlexResult and hands
 * the result to the listener.
 */
package com.belvira.esynchrony.service.profile;

import com.belvira.esynchrony.service.HandleAuthFailureService;
import com.belvira.esynchrony.service.OnBusinessFailureListener;
import com.belvira.esynchrony.service.UriBuilder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetMatchFlexService  extends HandleAuthFailureService {


    public static String ActionName = "GetMatchFlexService";
    /**
     * Also given to the base class, which sees it only as a failure listener.
     */
    GetMatchFlexService.OnGetMatchFlexListener getMatchFlexListener;


    public GetMatchFlexService( HandleAuthFailureService.IAuthFailureListener authFailureListener,
                                            GetMatchFlexService.OnGetMatchFlexListener getUserProfileListener) {
        super(authFailureListener, getUserProfileListener);
        this.getMatchFlexListener = getUserProfileListener;

    }

    @Override
    protected void parseBusinessData(JSONObject data) throws JSONException {
        JSONObject status = data.getJSONObject("response_status");
        int code = status.getInt("code");
        if (code == 200) {

            // Conversion happens before the listener check, so a missing "data" or "match_flex"
            // node throws even when there is no listener.
            GetMatchFlexResult matchFlexResult = GetMatchFlexResult.convertByJson(data.getJSONObject("data"));

            if (getMatchFlexListener != null) {
                this.getMatchFlexListener.onSuccess(matchFlexResult);
            }
        }
    }

    @Override
    protected Map<String, String> buildBusinessMap() {
        // No parameters other than the method name are sent.
        Map<String,String> map = new HashMap<>();
        map.put("method","getMatchFlexForEdit");
        return map;
    }

    @Override
    protected String getActionName() {
        return ActionName;
    }

    @Override
    protected String getURL() {
        // Same prefix as the update call in EditMatchFlexService.
        return UriBuilder.getPrefixUrl("accout/");
    }


    /**
     * The result's list holds one entry per column, with null values for fields the server left
     * out.
     */
    public interface OnGetMatchFlexListener extends OnBusinessFailureListener {
        void onSuccess(GetMatchFlexResult matchFlexResult);
    }
}
