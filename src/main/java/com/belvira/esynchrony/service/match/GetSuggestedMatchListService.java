/*
 * Requests the suggestedList data from the match/ endpoint using a caller-supplied parameter map.
 * Each reply first updates the stored can_chat setting through PreferencesCenter and posts
 * updateChatStatus on the default EventBus. Only after that does it check response_status. A 200
 * code has its data object turned into a SuggestedMatchListResult by
 * SuggestedMatchListResult.convertByJson, which is handed to onSuccess.
 */
package com.belvira.esynchrony.service.match;

import com.belvira.esynchrony.PreferencesCenter;
import com.belvira.esynchrony.service.HandleAuthFailureService;
import com.belvira.esynchrony.service.OnBusinessFailureListener;
import com.belvira.esynchrony.service.UriBuilder;
import com.belvira.esynchrony.utils.MessageEvent;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class GetSuggestedMatchListService extends HandleAuthFailureService{
    public static String actionName ="GetSuggestedMatchListService";
    /**
     * Belongs to the caller. buildBusinessMap writes the method key into it in place.
     */
    Map<String, String> m_map;
    OnGetSuggestedMatchListListener onGetSuggestedMatchListListener;

    public GetSuggestedMatchListService(Map<String, String> m_map, IAuthFailureListener authFailureListener,OnGetSuggestedMatchListListener onGetSuggestedMatchListListener) {
        super(authFailureListener,onGetSuggestedMatchListListener);
        this.onGetSuggestedMatchListListener = onGetSuggestedMatchListListener;
        this.m_map = m_map;
    }

    /**
     * can_chat is read from the top level of the reply, not from data. Only the string form "true"
     * sets the flag, and any other value clears it. A missing key throws before the event is
     * posted.
     */
    @Override
    protected void parseBusinessData(JSONObject jsonObject) throws JSONException {
        //录入当前can_chat信息，然后发一个更新聊天状态的消息
        if ("true".equals(jsonObject.getString("can_chat")))
            PreferencesCenter.getInstance().setCanChat(true);
        else
            PreferencesCenter.getInstance().setCanChat(false);
        // Posted before the status check, so subscribers refresh chat status on every reply that
        // has can_chat, including replies with a code other than 200.
        EventBus.getDefault().post(MessageEvent.updateChatStatus);





        // A code other than 200 stops here. The chat setting and event above have already been
        // applied.
        if (jsonObject.getJSONObject("response_status").getInt("code") == 200) {
            JSONObject dataObject = jsonObject.getJSONObject("data");

            // Parsing of the suggested list itself is left entirely to
            // SuggestedMatchListResult.convertByJson.
            SuggestedMatchListResult result = SuggestedMatchListResult.convertByJson(dataObject);


            if (onGetSuggestedMatchListListener != null) {
                onGetSuggestedMatchListListener.onSuccess(result);
            }
        }
    }

    @Override
    protected Map<String, String> buildBusinessMap() {
        m_map.put("method","suggestedList");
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

    public interface OnGetSuggestedMatchListListener extends OnBusinessFailureListener{
        void onSuccess(SuggestedMatchListResult result);
    }
}
