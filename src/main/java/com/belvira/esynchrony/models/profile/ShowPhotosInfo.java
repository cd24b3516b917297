/*
 * Builds a serializable photo-display model from a JSON object through the static convertByJson
 * factory, which copies the photo file names and four scalar attributes into public fields. Every
 * key is read with a strict getter, so a missing or mistyped key makes the factory throw
 * JSONException instead of returning a partly filled object.
 */
package com.belvira.esynchrony.models.profile;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShowPhotosInfo implements Serializable{

    public static final String JSON_NODENAME_photos = "photos";
    public static final String JSON_ATTRNAME_filename = "filename";
    public static final String JSON_ATTRNAME_exchange_photos = "exchange_photos";
    public static final String JSON_ATTRNAME_is_public = "is_public";
    public static final String JSON_ATTRNAME_myImage = "myImage";
    public static final String JSON_ATTRNAME_matchImage = "matchImage";

    public String[] photoFiles;
    public int exchange_photos;
    public String is_public;
    public String myImage;
    public String matchImage;

    public static ShowPhotosInfo convertByJson(JSONObject jsonObject) throws JSONException {
        ShowPhotosInfo showPhotosInfo = new ShowPhotosInfo();

        // The photos array holds objects rather than plain strings. The result array is sized to
        // it, so an empty JSON array yields a zero-length photoFiles, not null.
        JSONArray array = jsonObject.getJSONArray(JSON_NODENAME_photos);
        showPhotosInfo.photoFiles = new String[array.length()];
        for (int i = 0; i < array.length(); i++)
        {
            JSONObject object = array.getJSONObject(i);
            showPhotosInfo.photoFiles[i] = object.getString(JSON_ATTRNAME_filename);
        }
        showPhotosInfo.exchange_photos = jsonObject.getInt(JSON_ATTRNAME_exchange_photos);
        showPhotosInfo.is_public = jsonObject.getString(JSON_ATTRNAME_is_public);
        showPhotosInfo.myImage = jsonObject.getString(JSON_ATTRNAME_myImage);
        showPhotosInfo.matchImage = jsonObject.getString(JSON_ATTRNAME_matchImage);

        return showPhotosInfo;
    }
}
