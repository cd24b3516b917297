/*
 * Builds the editable match-flex form. It copies the "match_flex" JSON object into a string map,
 * loads column definitions from QuizzColumnDataLoader for arguments 3 and 1 in the current
 * language, and pairs each column with its value. The list follows the loader's order, and JSON
 * keys with no matching column are dropped.
 */
package com.belvira.esynchrony.service.profile;

import com.belvira.esynchrony.PreferencesCenter;
import com.belvira.esynchrony.database.columndata.ColumnData;
import com.belvira.esynchrony.database.columndata.ColumnDataInput;
import com.belvira.esynchrony.database.columndata.QuizzColumnDataLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetMatchFlexResult {
    /**
     * Key of the object inside "data" that holds the field values.
     */
    public static final String JSON_NODENAME_MATCH_FLEX = "match_flex";

    public List<ColumnDataInput> list;

    public static GetMatchFlexResult convertByJson(JSONObject jsonObj) throws JSONException {
        JSONObject userProfile = jsonObj.getJSONObject(JSON_NODENAME_MATCH_FLEX);
        Map<String, String> maps = new HashMap<>();
        Iterator<?> keys = userProfile.keys();
        while (keys.hasNext()) {
            // Each key is read with getString, so the map's values are strings whatever their JSON
            // type.
            String key = (String) keys.next();
            String value = userProfile.getString(key);
            maps.put(key, value);
        }
        return build(maps);
    }

    private static GetMatchFlexResult build(Map<String, String> userProfiles) {
        // The column set depends on the stored language, so the result can differ for the same
        // JSON.
        ColumnData[] columnDatas =
                QuizzColumnDataLoader.getList(3, 1, PreferencesCenter.getInstance().getLanguage());
        GetMatchFlexResult result = new GetMatchFlexResult();
        result.list = new ArrayList<>();
        for (int i = 0; i < columnDatas.length; i++) {
            ColumnDataInput input = new ColumnDataInput();
            input.columnData = columnDatas[i];
            // Removes every occurrence of "match_flex:", so "match_flex:age" looks up "age".
            String Column_Name = input.columnData.Column_Name.replace("match_flex:", "");
            if (userProfiles.containsKey(Column_Name)) {
            }
            // Map.get returns null when the key is absent, so columns the response lacks get a
            // null inputValue but still appear in the list.
            input.inputValue = userProfiles.get(Column_Name);
            result.list.add(input);
        }
        return result;
    }
}
