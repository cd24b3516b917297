/*
 * Builds the editable profile sections from the "data" object of the getProfileForEdit response.
 * Each of five named sub-objects is flattened into a string map and paired with column definitions
 * that UserProfileColumnDataLoader loads for that section's catalog number in the current
 * language. The photo block goes through EditPhotosInfo instead. A missing section makes the whole
 * conversion throw.
 */
package com.belvira.esynchrony.service.profile;

import com.belvira.esynchrony.PreferencesCenter;
import com.belvira.esynchrony.database.columndata.ColumnData;
import com.belvira.esynchrony.database.columndata.ColumnDataInput;
import com.belvira.esynchrony.database.columndata.UserProfileColumnDataLoader;
import com.belvira.esynchrony.models.profile.EditPhotosInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetUserEditProfileResult {
    public static final String JSON_NODENAME_INTERESTS = "interests";

    public static final String JSON_NODENAME_STORY = "story";

    public static final String JSON_NODENAME_LIFESTYLE ="lifestyle";

    public static final String JSON_NODENAME_BACKGROUND ="background";

    /**
     * The spelling "appearence" is the JSON key itself, so it must stay as written to match the
     * response.
     */
    public static final String JSON_NODENAME_APPEARENCE ="appearence";

    public static final String JSON_NODENAME_PHOTO = "photo";

    public List<ColumnDataInput> interests_list;

    public List<ColumnDataInput> story_list;

    public List<ColumnDataInput> lifestyle_list;

    public List<ColumnDataInput> background_list;

    public List<ColumnDataInput> appearence_list;

    public EditPhotosInfo editPhotosInfo;

    /**
     * Catalog numbers match SubmitEditUserProfileService's constants: interests 4, story 5,
     * lifestyle 3, background 2, appearence 1.
     */
    public static GetUserEditProfileResult convertByJson(JSONObject jsonObj) throws JSONException {
        GetUserEditProfileResult result = new GetUserEditProfileResult();
        result.interests_list = buildList(jsonObj,JSON_NODENAME_INTERESTS,4);
        result.story_list = buildList(jsonObj,JSON_NODENAME_STORY,5);
        result.lifestyle_list = buildList(jsonObj,JSON_NODENAME_LIFESTYLE,3);
        result.background_list = buildList(jsonObj,JSON_NODENAME_BACKGROUND,2);
        result.appearence_list = buildList(jsonObj,JSON_NODENAME_APPEARENCE,1);
        // Photos are not column-driven, so they are converted on their own instead of through
        // buildList.
        result.editPhotosInfo = EditPhotosInfo.convertByJson (jsonObj.getJSONObject(JSON_NODENAME_PHOTO));
        return result;
    }

    /**
     * getJSONObject throws when the key is missing, so every section must be present.
     */
    private static List<ColumnDataInput> buildList(JSONObject jsonObj,String key,int catalog) throws JSONException {
       return build(catalog, getMaps(jsonObj.getJSONObject(key)));
    }

    /**
     * Copies one level of keys, each value read as a string; the map has no order, which is
     * harmless because build looks values up by key.
     */
    private static Map<String,String> getMaps(JSONObject jsonObject) throws JSONException {
        Map<String,String> maps = new HashMap<>();
        Iterator<?> keys = jsonObject.keys();
        while( keys.hasNext() ){
            String key = (String)keys.next();
            String value = jsonObject.getString(key);
            maps.put(key,value);
        }
        return maps;
    }



    /**
     * Output order comes from the loader's columns, not from the JSON.
     */
    private static List<ColumnDataInput> build(int catalog,Map<String,String> userProfiles){
        // Only columns the loader returns for this catalog and language are shown; other JSON keys
        // are ignored.
        ColumnData[] columnDatas = UserProfileColumnDataLoader.
                getCatalog_List(catalog, 1, PreferencesCenter.getInstance().getLanguage());

        List<ColumnDataInput> lists = new ArrayList<>();
        for (int i = 0; i < columnDatas.length; i++) {
            ColumnDataInput input = new ColumnDataInput();
            input.columnData = columnDatas[i];
            String oldColumnName = input.columnData.Column_Name;
            // Drops everything up to the first colon, so "lifestyle:smoke" looks up "smoke"; with
            // no colon, indexOf gives -1 and substring(0) keeps the whole name.
            int first = oldColumnName.indexOf(":");
            String Column_Name = oldColumnName.substring(first+1);
            if (userProfiles.containsKey(Column_Name)) {
            }
            // Absent keys give a null inputValue, and the column is still listed.
            input.inputValue = userProfiles.get(Column_Name);
            lists.add(input);
        }
        return lists;
    }
}
