/*
 * Holds a profile's height and body text read from a JSON object. convertByJson copies the
 * 'height' and 'body' strings as they are and throws JSONException if either key is absent, so no
 * half-filled object is returned.
 */
package com.belvira.esynchrony.models.profile;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class AppearenceInfo implements Serializable{
    static public final String JSON_ATTRNAME_HEIGHT = "height";
    static public final String JSON_ATTRNAME_BODY = "body";
    
    public String height = null;
    public String body = null;
    
    public static AppearenceInfo convertByJson(JSONObject jsonObject) throws JSONException {
        AppearenceInfo appeInfo = new AppearenceInfo(); 
        
        appeInfo.height = jsonObject.getString(JSON_ATTRNAME_HEIGHT);
        appeInfo.body = jsonObject.getString(JSON_ATTRNAME_BODY);

        return appeInfo;
    }
}
