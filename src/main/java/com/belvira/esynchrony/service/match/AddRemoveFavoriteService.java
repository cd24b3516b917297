/*
 * Sends the addRemoveFavorite call to the match/ endpoint with a caller-supplied parameter map,
 * and signals success through onSuccess with no data. HandleAuthFailureService, the base class,
 * pulls the map, URL and action name from here and passes the parsed reply back into
 * parseBusinessData.
 */
package com.belvira.esynchrony.service.match;

import com.belvira.esynchrony.service.HandleAuthFailureService;
import com.belvira.esynchrony.service.OnBusinessFailureListener;
import com.belvira.esynchrony.service.UriBuilder;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AddRemoveFavoriteService extends HandleAuthFailureService{
    public static String actionName ="AddRemoveFavoriteService";
    /**
     * The caller's own map is used directly. buildBusinessMap adds the method key to it in place,
     * so the caller's map changes, and an earlier method value is replaced.
     */
    Map<String, String> m_map;
    OnAddRemoveFavoriteListener addRemoveFavoriteListener;

    public AddRemoveFavoriteService(Map<String, String> m_map,IAuthFailureListener authFailureListener,OnAddRemoveFavoriteListener addRemoveFavoriteListener) {
        super(authFailureListener,addRemoveFavoriteListener);
        this.addRemoveFavoriteListener = addRemoveFavoriteListener;
        this.m_map = m_map;
    }

    @Override
    protected void parseBusinessData(JSONObject jsonObject) throws JSONException {
        // Codes other than 200 end the method without any listener call. If response_status or
        // code is missing, JSONException is thrown.
        if (jsonObject.getJSONObject("response_status").getInt("code") == 200) {
            if (addRemoveFavoriteListener != null) {
                addRemoveFavoriteListener.onSuccess();
            }
        }
    }

    @Override
    protected Map<String, String> buildBusinessMap() {
        // The request differs from AddRemoveFavoriteQuestionService only in this method value.
        m_map.put("method","addRemoveFavorite");
        return m_map;
    }

    @Override
    protected String getActionName() {
        return actionName;
    }

    @Override
    protected String getURL() {
        return UriBuilder.getPrefixUrl("match/");
    }

    public interface OnAddRemoveFavoriteListener extends OnBusinessFailureListener{
        void onSuccess();
    }
}
