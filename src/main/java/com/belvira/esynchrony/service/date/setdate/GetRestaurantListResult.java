/*
 * Holds a restaurant search reply: a total count and a list of RestaurantInfo, each built from one
 * JSON object's "name" and "address".
 */
package com.belvira.esynchrony.service.date.setdate;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetRestaurantListResult {

    public static class RestaurantInfo {
        public static final String ATTRNAME_NAME = "name";
        public static final String ATTRNAME_ADDRESS = "address";
        public static final String ATTRNAME_DISTANCE = "distance";


        public String name;
        public String address;
        public int distance;

        /**
         * getString throws JSONException if "name" or "address" is missing, failing the whole
         * list.
         */
        public static RestaurantInfo convertByJson(JSONObject jsonData) throws JSONException {
            RestaurantInfo info = new RestaurantInfo();
            info.name = jsonData.getString(ATTRNAME_NAME);
            info.address = jsonData.getString(ATTRNAME_ADDRESS);
            return info;
        }
    }

    /**
     * Not set by convertByJson; GetRestaurantListService assigns it afterwards from "data.total".
     */
    public int total;
    public List<RestaurantInfo> list;

    public static GetRestaurantListResult convertByJson(JSONArray jsonData) throws JSONException {
        GetRestaurantListResult result = new GetRestaurantListResult();
        // The chained assignment makes the local alias and result.list the same list, so adds
        // through it land in the result. An empty array gives an empty list.
        List<RestaurantInfo> list = result.list = new ArrayList<>();

        for (int i = 0; i < jsonData.length(); i++) {
            list.add(RestaurantInfo.convertByJson(jsonData.getJSONObject(i)));
        }

        return result;
    }
}
