/*
 * Sends the addRemoveFavoriteQuestion call to the match/ endpoint with parameters the caller
 * supplies, and reports success with no payload. The base HandleAuthFailureService requests the
 * map, URL and action name, sends the request, and feeds the reply to parseBusinessData.
 */
package com.belvira.esynchrony.service.match;

import com.belvira.esynchrony.service.HandleAuthFailureService;
import com.belvira.esynchrony.service.OnBusinessFailureListener;
import com.belvira.esynchrony.service.UriBuilder;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AddRemoveFavoriteQuestionService extends HandleAuthFailureService{
    public static String actionName ="AddRemoveFavoriteQuestionService";
    /**
     * Belongs to the caller. buildBusinessMap writes the method key into this same map instead of
     * a copy, so the caller sees the added key, and any method entry it set is overwritten.
     */
    Map<String, String> m_map;
    OnAddRemoveFavoriteListener addRemoveFavoriteListener;

    public AddRemoveFavoriteQuestionService(Map<String, String> m_map,IAuthFailureListener authFailureListener,OnAddRemoveFavoriteListener addRemoveFavoriteListener) {
        super(authFailureListener,addRemoveFavoriteListener);
        this.addRemoveFavoriteListener = addRemoveFavoriteListener;
        this.m_map = m_map;
    }

    @Override
    protected void parseBusinessData(JSONObject jsonObject) throws JSONException {
        // Only code 200 reaches onSuccess. Any other code returns quietly here, and a missing
        // response_status throws JSONException.
        if (jsonObject.getJSONObject("response_status").getInt("code") == 200) {
            if (addRemoveFavoriteListener != null) {
                addRemoveFavoriteListener.onSuccess();
            }
        }
    }

    @Override
    protected Map<String, String> buildBusinessMap() {
        // Calling buildBusinessMap again just rewrites the same method value, so repeated calls
        // give the same map.
        m_map.put("method","addRemoveFavoriteQuestion");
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
