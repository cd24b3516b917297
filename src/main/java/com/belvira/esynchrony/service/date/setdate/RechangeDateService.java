/*
 * Submits a reworked date proposal for a coordination entry: three candidate dates, a cuisine and
 * a venue, sent to "dates/" under method "setSelfCoord". buildService copies the fields from a
 * DateScheduleInfo into the map, and buildBusinessMap adds the method. parseBusinessData returns
 * the updated "data.coordInfo" on 200 or a BusinessFailureResult built from "code" and "msg".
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

public class RechangeDateService extends HandleAuthFailureService {
    public static String ActionName = "RechangeDateService";

    public interface OnRechangeDateListener extends OnBusinessFailureListener
    {
        void onSuccess(CoordinationMatcherInfo coordinationInfo);
    }
    OnRechangeDateListener rechangeDateListener;
    Map<String,String> m_map;
    public RechangeDateService(Map<String,String> map ,IAuthFailureListener authFailureListener,OnRechangeDateListener rechangeDateListener)
    {
        super(authFailureListener, rechangeDateListener);
        this.rechangeDateListener = rechangeDateListener;
        m_map = map;
    }
    /**
     * On 200 the coordination info is parsed and passed to onSuccess if a listener is set.
     * Otherwise the status object must carry "msg", since getString throws JSONException when it
     * is absent.
     */
    protected void parseBusinessData(JSONObject resultData) throws JSONException
    {
        JSONObject businessError = resultData.getJSONObject("response_status");
        int errorCode = businessError.getInt("code");
        if (errorCode == 200) {
            CoordinationMatcherInfo coordinationInfo = CoordinationMatcherInfo.convertGeneralInfoByJson(
                    resultData.getJSONObject("data").getJSONObject("coordInfo"));
            if(rechangeDateListener != null)
            {
                rechangeDateListener.onSuccess(coordinationInfo);
            }
        }else
        {
            String errorMsg = businessError.getString("msg");
            // The failure is built directly from the numeric code and message text, unlike
            // ApproveDateService, which uses BusinessFailureResult.convertByJson.
            rechangeDateListener.onBusinessError(new BusinessFailureResult(errorCode,errorMsg));
        }
    }

   /**
    * Sends the same method name as SetDateService, so the two requests differ only in the fields
    * the caller supplies.
    */
   protected Map<String,String> buildBusinessMap()
    {
        Map<String,String> m_map = this.m_map;
        m_map.put("method","setSelfCoord");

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
     * Copies six fields: "macc_no" from selfcoord_id, then dateDT1 to dateDT3 as "date1" to
     * "date3", then cuisine and venue. dateScheduleInfo must be non-null. Its fields are stored as
     * given, so a null value goes into the map as null.
     */
    public static RechangeDateService buildService(String selfcoord_id, CoordinationMatcherInfo.DateScheduleInfo dateScheduleInfo,
                                                              IAuthFailureListener authFailureListener, OnRechangeDateListener rechangeDateListener)
    {
        Map<String,String> map = new HashMap<String, String>();
        map.put("macc_no",selfcoord_id);
        map.put("date1",dateScheduleInfo.dateDT1);
        map.put("date2",dateScheduleInfo.dateDT2);
        map.put("date3",dateScheduleInfo.dateDT3);
        map.put("cuisine",dateScheduleInfo.cuisine);
        map.put("venue",dateScheduleInfo.venue);
        return new RechangeDateService(map ,authFailureListener, rechangeDateListener);
    }

}
