/*
 * Fetches the available cuisines from "dates/" with method "getCuisine" and turns each reply entry
 * into a CuisineInfo carrying its code, count, and local image and name resources. buildService
 * starts an empty field map. parseBusinessData walks the "data" array and calls getCuisineByCode
 * to attach resources for each code before handing the list to the listener.
 */
package com.belvira.esynchrony.service.date.setdate;

import com.belvira.esynchrony.R;
import com.belvira.esynchrony.models.match_date.CuisineInfo;
import com.belvira.esynchrony.service.HandleAuthFailureService;
import com.belvira.esynchrony.service.OnBusinessFailureListener;
import com.belvira.esynchrony.service.UriBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetCuisineListService extends HandleAuthFailureService {
    public static String ActionName = RechangeDateService.class.getSimpleName();

    public interface OnGetCuisineListListener extends OnBusinessFailureListener {
        void onSuccess(List<CuisineInfo> cuisineList);
    }

    OnGetCuisineListListener getCuisineListListener;
    Map<String,String> m_map;
    public GetCuisineListService(Map<String,String> map ,IAuthFailureListener authFailureListener,OnGetCuisineListListener getCuisineListListener)
    {
        super(authFailureListener, getCuisineListListener);
        this.getCuisineListListener = getCuisineListListener;
        m_map = map;
    }
    /**
     * On code 200, "data" must be a JSON array; each element needs "rest_cuisine" and "total", or
     * getString throws. Other codes produce no callback here.
     */
    protected void parseBusinessData(JSONObject resultData) throws JSONException
    {
        JSONObject jsonResponseStatus = resultData.getJSONObject("response_status");
        int statusCode = jsonResponseStatus.getInt("code");
        if (statusCode == 200) {
            JSONArray cuisineJsonList = resultData.getJSONArray("data");
            List<CuisineInfo> cuisineList = new ArrayList<>();
            for(int i=0; i<cuisineJsonList.length(); i++){
                JSONObject cuisineJson = cuisineJsonList.getJSONObject(i);
                CuisineInfo cuisineInfo = new CuisineInfo();
                String cuisineCode = cuisineJson.getString("rest_cuisine");
                cuisineInfo.setCuisineCode(cuisineCode);
                // "total" is kept as a string, not parsed to a number.
                cuisineInfo.setTotal(cuisineJson.getString("total"));
                // The list keeps the server's order, one CuisineInfo per array element, including
                // duplicates.
                cuisineList.add(getCuisineByCode(cuisineCode, cuisineInfo));
            }
            if(getCuisineListListener != null)
            {
                getCuisineListListener.onSuccess(cuisineList);
            }
        }
    }

    /**
     * Fills the passed CuisineInfo in place with drawable and string resource ids and returns that
     * same instance. It does not create a new object.
     */
    private CuisineInfo getCuisineByCode(String code, CuisineInfo cuisineInfo)
    {
        // Starts from the bar resources, so "Bar" and any unmatched code end up with the same
        // image and name.
        int imgResId = R.drawable.cuisine_bar;
        int nameResId = R.string.cuisine_bar;
        // String switch is exact and case-sensitive: "thai" or "Thai " fall to default. A null
        // code would throw NullPointerException.
        switch (code)
        {
            case "Bar":
                imgResId = R.drawable.cuisine_bar;
                nameResId = R.string.cuisine_bar;
                break;
            case "Cafe":
                imgResId = R.drawable.cuisine_cafe;
                nameResId = R.string.cuisine_cafe;
                break;
            case "Chinese":
                imgResId = R.drawable.cuisine_chinese;
                nameResId = R.string.cuisine_chinese;
                break;
            case "French":
                imgResId = R.drawable.cuisine_french;
                nameResId = R.string.cuisine_french;
                break;
            case "Fusion":
                imgResId = R.drawable.cuisine_fusion;
                nameResId = R.string.cuisine_fusion;
                break;

            case "Indian":
                imgResId = R.drawable.cuisine_indian;
                nameResId = R.string.cuisine_indian;
                break;
            case "Indonesian":
                imgResId = R.drawable.cuisine_indonesian;
                nameResId = R.string.cuisine_indonesian;
                break;
            case "Italian":
                imgResId = R.drawable.cuisine_italian;
                nameResId = R.string.cuisine_italian;
                break;

            case "Japanese":
                imgResId = R.drawable.cuisine_japanese;
                nameResId = R.string.cuisine_japanese;
                break;
            case "Korean":
                imgResId = R.drawable.cuisine_korean;
                nameResId = R.string.cuisine_korean;
                break;
            case "Thai":
                imgResId = R.drawable.cuisine_thai;
                nameResId = R.string.cuisine_thai;
                break;

            case "Vegetarian":
                imgResId = R.drawable.cuisine_vegetarian;
                nameResId = R.string.cuisine_vegetarian;
                break;
            case "Western":
                imgResId = R.drawable.cuisine_western;
                nameResId = R.string.cuisine_western;
                break;

            // Unknown codes keep the bar defaults set above, e.g. "Mexican" shows as bar.
            default:
                break;
        }
        cuisineInfo.setImgResourceId(imgResId);
        cuisineInfo.setCuisineName(nameResId);
        return cuisineInfo;
    }

    /**
     * Adds only "method"; the map from buildService is empty, so no filter is sent.
     */
    protected Map<String,String> buildBusinessMap()
    {
        Map<String,String> m_map = this.m_map;
        m_map.put("method","getCuisine");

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
     * Builds a new empty map per service, so each instance's request carries just the method
     * field.
     */
    public static GetCuisineListService buildService( IAuthFailureListener authFailureListener, OnGetCuisineListListener getCuisineListListener)
    {
        Map<String,String> map = new HashMap<>();
        return new GetCuisineListService(map ,authFailureListener, getCuisineListListener);
    }


}
