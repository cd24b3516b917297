/*
 * Accepts one proposed date for a coordination entry by posting "macc_no" and "selectedDate" to
 * "dates/" with method "acceptSelfCoord". buildService assembles the field map, and the
 * constructor keeps it for buildBusinessMap. parseBusinessData routes a 200 reply's
 * "data.coordInfo" to onSuccess and any other code to onBusinessError.
 */
package com.belvira.esynchrony.service.date.setdate;

import com.belvira.esynchrony.models.match_date.CoordinationMatcherInfo;
import com.belvira.esynchrony.service.BusinessFailureResult;
import com.belvira.esynchrony.service.HandleAuthFailureService;
import com.belvira.esynchrony.service.OnBusinessFailureListener;
import com.belvira.esynchrony.service.UriBuilder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ApproveDateService extends HandleAuthFailureService {
    public static String ActionName = "ApproveDateService";

    public interface OnApproveDateListener extends OnBusinessFailureListener
    {
        void onSuccess(CoordinationMatcherInfo coordInfo);
    }
    OnApproveDateListener approveDateListener;
    /**
     * The same map built by buildService; buildBusinessMap adds "method" to it in place.
     */
    Map<String,String> m_map;
    public ApproveDateService(Map<String,String> map ,IAuthFailureListener authFailureListener,OnApproveDateListener approveDateListener)
    {
        super(authFailureListener, approveDateListener);
        this.approveDateListener = approveDateListener;
        m_map = map;
    }
    /**
     * A non-200 code is converted by BusinessFailureResult.convertByJson from the status object
     * plus the code, then sent to onBusinessError. A 200 code parses "data.coordInfo", and a
     * missing level throws JSONException. The listener is null-checked on both paths.
     */
    protected void parseBusinessData(JSONObject resultData) throws JSONException
    {
        JSONObject jsonResponseStatus = resultData.getJSONObject("response_status");
        int statusCode = jsonResponseStatus.getInt("code");
        if (statusCode != 200) {
            BusinessFailureResult businessFailureResult =  BusinessFailureResult.convertByJson(jsonResponseStatus,statusCode);
            if(approveDateListener != null)
            {
                approveDateListener.onBusinessError(businessFailureResult);
            }
        }else
        {
            CoordinationMatcherInfo coordInfo = CoordinationMatcherInfo.convertGeneralInfoByJson(
                    resultData.getJSONObject("data").getJSONObject("coordInfo"));
            if(approveDateListener != null)
            {
                approveDateListener.onSuccess(coordInfo);
            }
        }
    }
    protected Map<String,String> buildBusinessMap()
    {
        Map<String,String> m_map = this.m_map;
        m_map.put("method", "acceptSelfCoord");

        return m_map;
    }
    protected String getActionName()
    {
        return ActionName;
    }
    @Override
    protected String getURL() {
        return UriBuilder.getPrefixUrl("dates/");
    }

    /**
     * Example: coord_id "A7" and selectedDate 2 give {macc_no=A7, selectedDate="2"}.
     * "method=acceptSelfCoord" is added when the request is built. selectedDate is sent as its
     * decimal string.
     */
    public static ApproveDateService buildService(String coord_id, int selectedDate,
                                                            IAuthFailureListener authFailureListener, OnApproveDateListener approveDateListener)
    {   Map<String,String> map = new HashMap<String, String>();
        map.put("macc_no",coord_id);
        map.put("selectedDate",String.valueOf(selectedDate));
        return new ApproveDateService(map ,authFailureListener,approveDateListener);
    }


}
