/*
 * Searches restaurants near a location through "dates/" with method "getRestaurant" and hands a
 * GetRestaurantListResult to the listener. buildService decides which query fields are sent.
 * parseBusinessData builds the result from "data.list" and then fills its total from "data.total",
 * because the result parser sees only the array.
 */
package com.belvira.esynchrony.service.date.setdate;

import com.belvira.esynchrony.service.HandleAuthFailureService;
import com.belvira.esynchrony.service.OnBusinessFailureListener;
import com.belvira.esynchrony.service.UriBuilder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetRestaurantListService extends HandleAuthFailureService {
    public static String ActionName = RechangeDateService.class.getSimpleName();

    public interface OnGetRestaurantListListener extends OnBusinessFailureListener
    {
        void onSuccess(GetRestaurantListResult result);
    }
    OnGetRestaurantListListener getRestaurantListListener;
    Map<String,String> m_map;
    public GetRestaurantListService(Map<String,String> map ,IAuthFailureListener authFailureListener,OnGetRestaurantListListener getRestaurantListListener)
    {
        super(authFailureListener, getRestaurantListListener);
        this.getRestaurantListListener = getRestaurantListListener;
        m_map = map;
    }
    /**
     * Only code 200 is parsed; any other code makes no callback. "data" must contain both "list"
     * and "total", or JSONException is thrown before the listener runs.
     */
    protected void parseBusinessData(JSONObject resultData) throws JSONException
    {
        JSONObject jsonResponseStatus = resultData.getJSONObject("response_status");
        int statusCode = jsonResponseStatus.getInt("code");
        if (statusCode == 200) {
            GetRestaurantListResult resultInfo = GetRestaurantListResult.convertByJson(resultData.getJSONObject("data").getJSONArray("list") );
            resultInfo.total = resultData.getJSONObject("data").getInt("total");

            if(getRestaurantListListener != null)
            {
                getRestaurantListListener.onSuccess(resultInfo);
            }
        }
    }
    protected Map<String,String> buildBusinessMap()
    {
        Map<String,String> m_map = this.m_map;
        m_map.put("method","getRestaurant");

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
     * latitude and longitude must be non-null, since length() is called on them. Empty strings
     * leave the key out. Example: ("1.3", "", "5", "Thai", 0) gives {latitude=1.3, radius=5,
     * cuisine=Thai}, and "method" is added later.
     */
    public static GetRestaurantListService buildService(String latitude,String longitude,String distance,String cuisine,int pageIndex,
                                                        IAuthFailureListener authFailureListener, OnGetRestaurantListListener getRestaurantListListener)
    {
        Map<String,String> map = new HashMap<>();
        if(latitude.length() > 0)
        {
            map.put("latitude",latitude);
        }
        if(longitude.length() > 0)
        {
            map.put("longitude",longitude);
        }
        // Page 0 or below omits "page", leaving paging to the server's default.
        if(pageIndex > 0)
        {
            map.put("page", String.valueOf(pageIndex));
        }
        // radius and cuisine are always put, whatever their value, including empty strings.
        map.put("radius", distance);
        map.put("cuisine", cuisine);
        return new GetRestaurantListService(map ,authFailureListener, getRestaurantListListener);
    }


}
