/*
 * Read-only profile snapshot built from a getProfile response. convertToMyProfileResult hands each
 * of seven JSON blocks to its own model converter. The class is Serializable, so serializing an
 * instance only succeeds if every model type held in its fields is serializable too.
 */
package com.belvira.esynchrony.service.profile;

import com.belvira.esynchrony.models.profile.BasicInfo;
import com.belvira.esynchrony.models.profile.GeneralBackgroundInfo;
import com.belvira.esynchrony.models.profile.GeneralLifeStyleInfo;
import com.belvira.esynchrony.models.profile.InterestsInfo;
import com.belvira.esynchrony.models.profile.PersonalityInfo;
import com.belvira.esynchrony.models.profile.ShowPhotosInfo;
import com.belvira.esynchrony.models.profile.StoryInfo;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class GetUserProfileResult implements Serializable {

    public static final String JSON_NODENAME_INTERESTS = "interests";

    public static final String JSON_NODENAME_STORY = "story";

    public static final String JSON_NODENAME_LIFESTYLE ="lifestyle";

    public static final String JSON_NODENAME_BACKGROUND ="background";

    /**
     * Personality and basic appear only here, not in the edit result, which instead reads
     * "appearence".
     */
    public static final String JSON_NODENAME_PERSONALITY = "personality";

    public static final String JSON_NODENAME_PHOTO = "photo";

    public static final String JSON_NODENAME_BASIC = "basic";


    /**
     * Each field below is filled from the block named by the matching constant.
     */
    public BasicInfo basic;

    public InterestsInfo interestsInfo ;

    public StoryInfo story ;

    public GeneralBackgroundInfo background ;

    public GeneralLifeStyleInfo lifestyle ;

    public PersonalityInfo personality ;

    public ShowPhotosInfo photos ;

    /**
     * All seven blocks are required; getJSONObject throws on the first missing one, and no partial
     * result is returned.
     */
    public static GetUserProfileResult convertToMyProfileResult(JSONObject jsonObject) throws JSONException {
        GetUserProfileResult profileResult =  new GetUserProfileResult();
        // Photos are converted first; the order matters only because the first missing or
        // malformed block decides which exception is thrown.
        profileResult.photos = ShowPhotosInfo.convertByJson(jsonObject.getJSONObject(JSON_NODENAME_PHOTO));
        profileResult.basic = BasicInfo.convertByJson(jsonObject.getJSONObject(JSON_NODENAME_BASIC));
        profileResult.interestsInfo = InterestsInfo.convertByJson (jsonObject.getJSONObject(JSON_NODENAME_INTERESTS));
        profileResult.story = StoryInfo.convertByJson(jsonObject.getJSONObject(JSON_NODENAME_STORY));
        profileResult.background = GeneralBackgroundInfo.convertByJson(jsonObject.getJSONObject(JSON_NODENAME_BACKGROUND));
        profileResult.lifestyle = GeneralLifeStyleInfo.convertByJson(jsonObject.getJSONObject(JSON_NODENAME_LIFESTYLE));
        profileResult.personality = PersonalityInfo.convertByJson(jsonObject.getJSONObject(JSON_NODENAME_PERSONALITY));
        return profileResult;
    }

}
