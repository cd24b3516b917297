/*
 * Fetches upcoming dates from the dates endpoint with method upcomingDates and reuses
 * CoordinationDatesListResult for the answer, parsing data.total and every data.list element
 * through CoordinationMatcherInfo.convertByJson. Unlike the coordinated list service it takes no
 * caller map: buildBusinessMap creates a new one each time, so the common parameters never reach a
 * caller's map. The listener is passed up as the per-handler listener, so onPerHandler comes
 * before onSuccess.
 */
package com.belvira.esynchrony.service.date;

import com.belvira.esynchrony.models.match_date.CoordinationMatcherInfo;
import com.belvira.esynchrony.service.HandleAuthFailureService;
import com.belvira.esynchrony.service.OnBusinessFailureListener;
import com.belvira.esynchrony.service.ServiceConsts;
import com.belvira.esynchrony.service.UriBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetUpcomingDatesListService extends HandleAuthFailureService {
    public interface OnGetUpcomingDatesListListener extends OnBusinessFailureListener{
        void onSuccess(CoordinationDatesListResult coordinationDatesListResult);
    }

    /**
     * Static and non-final, so it is shared by all instances and passed to every listener
     * callback.
     */
    public static String actionName = "GetUpcomingDatesListService";


    OnGetUpcomingDatesListListener getUpcomingDatesListListener;

    public GetUpcomingDatesListService(IAuthFailureListener authFailureListener, OnGetUpcomingDatesListListener listener) {
        super(authFailureListener, listener);
        this.getUpcomingDatesListListener = listener;
    }

    @Override
    protected String getActionName() { return actionName;}

    @Override
    protected String getURL() {
        return UriBuilder.getPrefixUrl(UriBuilder.ACTION_DATE);
    }

    @Override
    protected Map<String, String> buildBusinessMap() {
        Map<String, String> map = new HashMap<>();
        map.put("method", "upcomingDates");
        return map;
    }

    @Override
    protected void parseBusinessData(JSONObject result) throws JSONException {
        // The superclass has already diverted status 101. Here only 200 is handled, and every
        // other code returns without a callback.
        JSONObject response_statusobj = result.getJSONObject(ServiceConsts.JSONNODE_NAME_RESPONSE_STATUS);
        int code = response_statusobj.getInt(ServiceConsts.JSONATTR_NAME_CODE);
        if(code == 200) {
            JSONObject data = result.getJSONObject("data");
            CoordinationDatesListResult coordinationDatesListResult = new CoordinationDatesListResult();

            // The total string is parsed with Integer.valueOf: "12" becomes 12, while an empty or
            // non-numeric value throws NumberFormatException.
            coordinationDatesListResult.total = Integer.valueOf(data.getString(CoordinationDatesListResult.JSON_ATTRNAME_TOTAL));
            JSONArray list = data.getJSONArray((CoordinationDatesListResult.JSON_NODENAME_LIST));

            coordinationDatesListResult.coordinationMatcherList = new ArrayList<>();
            for (int i = 0; i < list.length(); i++) {
                CoordinationMatcherInfo coordinationMatcherInfo = CoordinationMatcherInfo.convertByJson(list.getJSONObject(i));
                coordinationDatesListResult.coordinationMatcherList.add(coordinationMatcherInfo);
            }

            // The listener runs only after the whole list is converted, so a bad element throws
            // JSONException and no partial result is delivered.
            if (getUpcomingDatesListListener != null) getUpcomingDatesListListener.onSuccess(coordinationDatesListResult);
        }
    }
}
