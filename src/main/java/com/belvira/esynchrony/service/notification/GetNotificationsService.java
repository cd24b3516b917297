/*
 * Fetches notifications from the "main/" endpoint, optionally limited by a last action time.
 * buildService turns that optional time into the parameter map, and the overrides supply the base
 * class with parameters, URL and action name. parseBusinessData turns a code-200 response into a
 * GetNotificationsResult for the listener. The listener is also passed to the base class as its
 * failure listener.
 */
package com.belvira.esynchrony.service.notification;

import com.belvira.esynchrony.service.HandleAuthFailureService;
import com.belvira.esynchrony.service.OnBusinessFailureListener;
import com.belvira.esynchrony.service.UriBuilder;
import com.belvira.esynchrony.utils.StringHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetNotificationsService extends HandleAuthFailureService {


    /**
     * lastActionTime is added only when StringHelper reports it non-empty, so null or "" sends no
     * such parameter and only "method" goes out.
     */
    public static GetNotificationsService buildService(String lastActionTime,
                                                       HandleAuthFailureService.IAuthFailureListener authFailureListener,
                                                       OnGetNotificationsListener getNotificationsListener) {
        Map<String, String> mapdata = new HashMap<>();
        if (StringHelper.isNotEmpty(lastActionTime))
            mapdata.put("lastActionTime", lastActionTime);


        return new GetNotificationsService(mapdata, authFailureListener, getNotificationsListener);
    }

    public static String ActionName = "GetNotificationsService";

    /**
     * Holds the request parameters; buildBusinessMap writes "method" into this same map and
     * returns it.
     */
    Map<String, String> m_maps;

    GetNotificationsService.OnGetNotificationsListener getNotificationsListener;

    public GetNotificationsService(Map<String, String> maps,
                                   HandleAuthFailureService.IAuthFailureListener authFailureListener,
                                   GetNotificationsService.OnGetNotificationsListener notificationsListener) {
        super(authFailureListener, notificationsListener);
        // Kept as the subclass type so onSuccess can be called; the base class only receives it as
        // a failure listener.
        this.getNotificationsListener = notificationsListener;
        this.m_maps = maps;
    }

    @Override
    protected void parseBusinessData(JSONObject data) throws JSONException {
        // Only code 200 reaches the listener; other codes produce no call here. Conversion runs
        // before the null check, so a malformed payload throws even when no listener is set.
        JSONObject status = data.getJSONObject("response_status");
        int code = status.getInt("code");
        if (code == 200) {
            GetNotificationsResult result = GetNotificationsResult.convertByJson(data.getJSONObject("data"));
            if (getNotificationsListener != null)
                getNotificationsListener.onSuccess(result);

        }
    }

    @Override
    protected Map<String, String> buildBusinessMap() {
        // Calling this twice puts the same "method" key again, so the map does not grow.
        Map<String, String> newMap = m_maps;
        newMap.put("method", "getNotification");
        return newMap;
    }

    @Override
    protected String getActionName() {
        return ActionName;
    }

    @Override
    protected String getURL() {
        return UriBuilder.getPrefixUrl("main/");
    }


    /**
     * onSuccess gets only fully converted results; failures go through the inherited failure
     * callbacks.
     */
    public interface OnGetNotificationsListener extends OnBusinessFailureListener {
        void onSuccess(GetNotificationsResult result);
    }
}
