/*
 * Maps six story text fields from a JSON object into a serializable model through convertByJson.
 * Each key is read with getString, so all six must be present or JSONException ends the
 * conversion.
 */
package com.belvira.esynchrony.models.profile;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class StoryInfo implements Serializable{

    public static final String JSON_ATTRNAME_STORY1 = "story1";
    public static final String JSON_ATTRNAME_STORY2 = "story2";
    public static final String JSON_ATTRNAME_STORY3 = "story3";
    public static final String JSON_ATTRNAME_STORY4 = "story4";
    public static final String JSON_ATTRNAME_STORY5 = "story5";
    public static final String JSON_ATTRNAME_STORY6 = "story6";

    public String story1;
    public String story2;
    public String story3;
    public String story4;
    public String story5;
    public String story6;

    /**
     * Fields are filled in order from story1 to story6. If story4 is absent, the exception is
     * thrown after story1 to story3 are set, but that half-filled object is never returned.
     */
    public static StoryInfo convertByJson(JSONObject json) throws JSONException {
        StoryInfo storyInfo = new StoryInfo();
        storyInfo.story1 = json.getString(JSON_ATTRNAME_STORY1);
        storyInfo.story2 = json.getString(JSON_ATTRNAME_STORY2);
        storyInfo.story3 = json.getString(JSON_ATTRNAME_STORY3);
        storyInfo.story4 = json.getString(JSON_ATTRNAME_STORY4);
        storyInfo.story5 = json.getString(JSON_ATTRNAME_STORY5);
        storyInfo.story6 = json.getString(JSON_ATTRNAME_STORY6);

        return storyInfo;
    }
}
