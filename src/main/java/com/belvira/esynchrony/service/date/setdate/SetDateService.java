/*
 * Sets the initial date proposal for a coordination entry: three candidate dates, a cuisine and a
 * venue, posted to "dates/" with method "setSelfCoord". buildService fills the field map from a
 * DateScheduleInfo, and the constructor keeps it for buildBusinessMap. parseBusinessData delivers
 * the returned "data.coordInfo" to onSuccess, or a code-and-message failure to onBusinessError.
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

public class SetDateService extends HandleAuthFailureService {
    public static String ActionName = "SetDateService";

    public interface OnSetDateListener extends OnBusinessFailureListener
    {
        void onSuccess(CoordinationMatcherInfo coordinationInfo);
    }
    OnSetDateListener onSetDateListener;
    Map<String,String> m_map;
    public SetDateService(Map<String,String> map ,IAuthFailureListener authFailureListener,OnSetDateListener onSetDateListener)
    {
        super(authFailureListener, onSetDateListener);
        this.onSetDateListener = onSetDateListener;
        m_map = map;
    }
    /**
     * On 200, "data.coordInfo" is parsed through CoordinationMatcherInfo.convertGeneralInfoByJson
     * before the null-checked onSuccess call. For any other code, "msg" is read and wrapped with
     * the code in a new BusinessFailureResult.
     */
    protected void parseBusinessData(JSONObject resultData) throws JSONException
    {
        JSONObject businessError = resultData.getJSONObject("response_status");
        int errorCode = businessError.getInt("code");
        if (errorCode == 200) {
            CoordinationMatcherInfo coordinationInfo = CoordinationMatcherInfo.convertGeneralInfoByJson(
                    resultData.getJSONObject("data").getJSONObject("coordInfo"));
            if(onSetDateListener != null)
            {
                onSetDateListener.onSuccess(coordinationInfo);
            }
        }else
        {
            String errorMsg = businessError.getString("msg");
            onSetDateListener.onBusinessError(new BusinessFailureResult(errorCode,errorMsg));
        }
    }

   /**
    * Writes "method" into the map that buildService created, so a second call just overwrites the
    * same key.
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
     * Builds a new map per call from selfcoord_id and the five DateScheduleInfo fields, keyed
     * "macc_no", "date1", "date2", "date3", "cuisine" and "venue". Each value is stored as given,
     * with no formatting or validation here.
     */
    public static SetDateService buildService(String selfcoord_id, CoordinationMatcherInfo.DateScheduleInfo dateScheduleInfo,
                                                              IAuthFailureListener authFailureListener, OnSetDateListener setDateListener)
    {
        Map<String,String> map = new HashMap<String, String>();
        map.put("macc_no",selfcoord_id);
        map.put("date1",dateScheduleInfo.dateDT1);
        map.put("date2",dateScheduleInfo.dateDT2);
        map.put("date3",dateScheduleInfo.dateDT3);
        map.put("cuisine",dateScheduleInfo.cuisine);
        map.put("venue",dateScheduleInfo.venue);
        return new SetDateService(map ,authFailureListener,setDateListener);
    }



}
