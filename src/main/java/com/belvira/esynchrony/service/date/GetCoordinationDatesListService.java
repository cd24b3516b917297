/*
 * Fetches the list of dates being coordinated. It sends the caller's parameter map with method
 * beingCoordinated to the dates endpoint, and on status 200 turns data.total and each element of
 * data.list into a CoordinationDatesListResult. The listener is also the per-handler listener, so
 * onPerHandler fires before onSuccess. Codes other than 101 and 200 end without any callback from
 * this class.
 */
package com.belvira.esynchrony.service.date;

import com.belvira.esynchrony.models.match_date.CoordinationMatcherInfo;
import com.belvira.esynchrony.service.HandleAuthFailureService;
import com.belvira.esynchrony.service.OnBusinessFailureListener;
import com.belvira.esynchrony.service.ServiceConsts;
import com.belvira.esynchrony.service.UriBuilder;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetCoordinationDatesListService extends HandleAuthFailureService {

    public static String actionName = "GetCoordinationDatesListService";

    /**
     * The caller's map, kept by reference rather than copied.
     */
    Map<String, String> m_map;
    OnGetCoordinationDatesListListener getCoordinationDatesListListener;

    public interface OnGetCoordinationDatesListListener extends OnBusinessFailureListener {
        void onSuccess(CoordinationDatesListResult coordinationDatesListResult);
    }

    public GetCoordinationDatesListService(Map<String, String> map, IAuthFailureListener authFailureListener, OnGetCoordinationDatesListListener listener) {
        super(authFailureListener, listener);
        this.getCoordinationDatesListListener = listener;
        m_map = map;
    }

    @Override
    protected String getActionName() {
        return actionName;
    }

    @Override
    protected String getURL() {
        return UriBuilder.getPrefixUrl(UriBuilder.ACTION_DATE);
    }

    @Override
    protected Map<String, String> buildBusinessMap() {
        // The method key, and later in buildMap the common account parameters, are written
        // straight into the caller's map. The caller sees those keys afterwards, and a reused map
        // carries them into the next request.
        Map<String, String> map = m_map;

        map.put("method", "beingCoordinated");

        return map;
    }

    @Override
    protected void parseBusinessData(JSONObject result) throws JSONException {
        JSONObject response_statusobj = result.getJSONObject(ServiceConsts.JSONNODE_NAME_RESPONSE_STATUS);
        int code = response_statusobj.getInt(ServiceConsts.JSONATTR_NAME_CODE);
        if(code == 200) {
            JSONObject data = result.getJSONObject("data");
            CoordinationDatesListResult coordinationDatesListResult = new CoordinationDatesListResult();

            // total is read as a string and then parsed, so a non-numeric value throws
            // NumberFormatException, which is not a JSONException.
            coordinationDatesListResult.total = Integer.valueOf(data.getString(CoordinationDatesListResult.JSON_ATTRNAME_TOTAL));
            JSONArray list = data.getJSONArray(((CoordinationDatesListResult.JSON_NODENAME_LIST)));
            coordinationDatesListResult.coordinationMatcherList = new ArrayList<>();
            // Entries keep the server's order. An empty list gives the parsed total together with
            // an empty ArrayList.
            for (int i = 0; i < list.length(); i++) {
                CoordinationMatcherInfo coordinationMatcherInfo = CoordinationMatcherInfo.convertByJson(list.getJSONObject(i));
                coordinationDatesListResult.coordinationMatcherList.add(coordinationMatcherInfo);
            }

            if (getCoordinationDatesListListener != null) getCoordinationDatesListListener.onSuccess(coordinationDatesListResult);
        }
    }
}
