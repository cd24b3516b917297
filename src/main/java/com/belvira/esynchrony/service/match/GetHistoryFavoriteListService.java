/*
 * Loads the favorite and history matcher lists in one historyFavoriteList call to the match/
 * endpoint. When response_status.code is 200, parseBusinessData reads data.favoritelist and
 * data.historyList, each shaped as {total, list[]}. It converts each list element through
 * FavoriteMatcherInfo or HistoryMatcherInfo and delivers the filled HistoryFavoriteListResult
 * through onSuccess. The key names come from constants on HistoryFavoriteListResult, whose
 * convertByJson reads the same shape.
 */
package com.belvira.esynchrony.service.match;

import com.belvira.esynchrony.models.match_date.FavoriteMatcherInfo;
import com.belvira.esynchrony.models.match_date.HistoryMatcherInfo;
import com.belvira.esynchrony.service.HandleAuthFailureService;
import com.belvira.esynchrony.service.IPerHandlerDataListener;
import com.belvira.esynchrony.service.UriBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetHistoryFavoriteListService extends HandleAuthFailureService{
    public static String actionName ="GetHistoryFavoriteListService";
    OnGetHistoryFavoriteListListener onGetHistoryFavoriteListListener;

    public GetHistoryFavoriteListService(IAuthFailureListener authFailureListener,OnGetHistoryFavoriteListListener onGetHistoryFavoriteListListener) {
        super(authFailureListener,onGetHistoryFavoriteListListener);
        this.onGetHistoryFavoriteListListener = onGetHistoryFavoriteListListener;
    }

    @Override
    protected void parseBusinessData(JSONObject jsonObject) throws JSONException {
        // Only a 200 code parses the payload. Other codes return with no callback.
        if (jsonObject.getJSONObject("response_status").getInt("code") == 200) {
            JSONObject dataObject = jsonObject.getJSONObject("data");
            HistoryFavoriteListResult result = new HistoryFavoriteListResult();
            JSONObject flObject = dataObject.getJSONObject(HistoryFavoriteListResult.JSON_NODENAME_FAVORITELIST);
            // This total is stored as the server sends it, through getInt. Nothing here compares
            // it with the number of list elements parsed.
            result.favoriteList_total = flObject.getInt(HistoryFavoriteListResult.JSON_ATTRNAME_FAVORITELIST_TOTAL);
            JSONArray fListArray = flObject.getJSONArray(HistoryFavoriteListResult.JSON_NODENAME_FAVORITELIST_LIST);
            result.favoriteList=new ArrayList<>();
            // Elements are converted in array order. If an element is not an object, or its
            // conversion throws, parsing stops before onSuccess.
            for (int i = 0 ; i < fListArray.length(); ++i){
                result.favoriteList.add(FavoriteMatcherInfo.convertByJson(fListArray.getJSONObject(i)));
            }

            // Both sections are required. A missing historyList throws even after the favorite
            // list has parsed, so a partly filled result never reaches the listener.
            JSONObject hrObject = dataObject.getJSONObject(HistoryFavoriteListResult.JSON_NODENAME_HISTORYLIST);
            result.historyList_total = hrObject.getInt(HistoryFavoriteListResult.JSON_ATTRNAME_HISTORYLIST_TOTAL);
            JSONArray hrListArray = hrObject.getJSONArray(HistoryFavoriteListResult.JSON_NODENAME_HISTORYLIST_LIST);
            result.historyList=new ArrayList<>();
            // An empty list array gives an empty, non-null list, so callers get a list either way.
            for (int i = 0 ; i < hrListArray.length(); ++i){
                result.historyList.add(HistoryMatcherInfo.convertByJson(hrListArray.getJSONObject(i)));
            }

            // The listener is called only after both sections have parsed. A null listener means
            // the parsed result is dropped.
            if (onGetHistoryFavoriteListListener != null) {
                onGetHistoryFavoriteListListener.onSuccess(result);
            }
        }
    }

    @Override
    protected Map<String, String> buildBusinessMap() {
        Map<String, String> params = new HashMap<>();
        params.put("method", "historyFavoriteList");
        return params;
    }

    @Override
    protected String getActionName() {
        return actionName;
    }

    @Override
    protected String getURL() {
        return UriBuilder.getPrefixUrl("match/");
    }

    public interface OnGetHistoryFavoriteListListener extends IPerHandlerDataListener {
        void onSuccess(HistoryFavoriteListResult result);
    }
}
