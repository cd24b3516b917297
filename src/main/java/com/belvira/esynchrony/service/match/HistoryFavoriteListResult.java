/*
 * Holds the favorite and history matcher lists with their server totals, along with the JSON key
 * names used to read them. convertByJson builds one from an object holding favoritelist and
 * historyList. Each of those is {total, list[]}, with elements converted by FavoriteMatcherInfo or
 * HistoryMatcherInfo. GetHistoryFavoriteListService reads the same shape directly through these
 * constants.
 */
package com.belvira.esynchrony.service.match;

import com.belvira.esynchrony.models.match_date.FavoriteMatcherInfo;
import com.belvira.esynchrony.models.match_date.HistoryMatcherInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HistoryFavoriteListResult {
    public List<FavoriteMatcherInfo> favoriteList;
    /**
     * Reported by the server and kept apart from the list size. Nothing in this class compares the
     * two.
     */
    public int favoriteList_total;
    public List<HistoryMatcherInfo> historyList;
    public int historyList_total;

    /**
     * Both sections use the key names list and total, but each section has its own constant.
     */
    public static final String JSON_NODENAME_FAVORITELIST_LIST = "list";
    /**
     * Lower-case favoritelist and camel-case historyList are the exact keys read, so the letter
     * case must match the reply.
     */
    public static final String JSON_NODENAME_FAVORITELIST = "favoritelist";
    public static final String JSON_NODENAME_HISTORYLIST = "historyList";
    public static final String JSON_NODENAME_HISTORYLIST_LIST = "list";
    public static final String JSON_ATTRNAME_FAVORITELIST_TOTAL = "total";
    public static final String JSON_ATTRNAME_HISTORYLIST_TOTAL = "total";
    /**
     * A missing node in either section throws JSONException, so the method returns either a
     * complete result or nothing.
     */
    public static HistoryFavoriteListResult convertByJson(JSONObject resultObject) throws JSONException {
        HistoryFavoriteListResult result = new HistoryFavoriteListResult();
        JSONObject flObject = resultObject.getJSONObject(JSON_NODENAME_FAVORITELIST);
        // The favorite total is parsed from its string form, so "12" gives 12. A non-numeric value
        // throws NumberFormatException instead of JSONException. The history total below uses
        // getInt.
        result.favoriteList_total = Integer.valueOf(flObject.getString(JSON_ATTRNAME_FAVORITELIST_TOTAL));
        JSONArray fListArray = flObject.getJSONArray(JSON_NODENAME_FAVORITELIST_LIST);
        result.favoriteList=new ArrayList<>();
        // Elements are converted in order. An empty array leaves an empty, non-null list.
        for (int i = 0 ; i < fListArray.length(); ++i){
            result.favoriteList.add(FavoriteMatcherInfo.convertByJson(fListArray.getJSONObject(i)));
        }


        JSONObject hrObject = resultObject.getJSONObject(JSON_NODENAME_HISTORYLIST);
        result.historyList_total = hrObject.getInt(JSON_ATTRNAME_HISTORYLIST_TOTAL);
        JSONArray hrListArray = hrObject.getJSONArray(JSON_NODENAME_HISTORYLIST_LIST);
        result.historyList=new ArrayList<>();
        for (int i = 0 ; i < hrListArray.length(); ++i){
            result.historyList.add(HistoryMatcherInfo.convertByJson(hrListArray.getJSONObject(i)));
        }
        return result;
    }
}
