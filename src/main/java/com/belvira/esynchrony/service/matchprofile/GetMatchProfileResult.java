package com.belvira.esynchrony.service.matchprofile;

import com.belvira.esynchrony.models.profile.BasicInfo;
import com.belvira.esynchrony.models.profile.CompatibilityInfo;
import com.belvira.esynchrony.models.profile.GeneralBackgroundInfo;
import com.belvira.esynchrony.models.profile.GeneralLifeStyleInfo;
import com.belvira.esynchrony.models.profile.InterestsInfo;
import com.belvira.esynchrony.models.profile.PersonalityInfo;
import com.belvira.esynchrony.models.profile.QAInfo;
import com.belvira.esynchrony.models.profile.ShowPhotosInfo;
import com.belvira.esynchrony.models.profile.StoryInfo;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serializable view of a match's profile, built from the data node of a getProfile response.
 */
public class GetMatchProfileResult implements Serializable{
    public ShowPhotosInfo photos;
    public BasicInfo basic;
    public boolean isfavor;
    public int approve_status;
    public CompatibilityInfo compatibility;
    public QAInfo QA;
    public GeneralLifeStyleInfo lifestyle;
    public GeneralBackgroundInfo background;
    public PersonalityInfo personality;
    public InterestsInfo interestsInfo;
    public StoryInfo story;
    public int status;
    public int coord_status;

    public static final String JSON_NODENAME_PHOTO = "photo";
    public static final String JSON_NODENAME_BASIC = "basic";
    public static final String JSON_NODENAME_MATCHES_STATUS = "matches_status";
    public static final String JSON_ATTRNAME_ISFAVOR = "isfavor";
    public static final String JSON_ATTRNAME_APPROVE_STATUS = "approve_status";
    public static final String JSON_NODENAME_COMPATIBILITY = "compatibility";
    public static final String JSON_NODENAME_QA = "QA";
    public static final String JSON_NODENAME_LIFESTYLE = "lifestyle";
    public static final String JSON_NODENAME_BACKGROUND = "background";
    public static final String JSON_NODENAME_PERSONALITY = "personality";
    public static final String JSON_NODENAME_INTERESTS = "interests";
    public static final String JSON_NODENAME_STORY = "story";
    public static final String JSON_NODENAME_COORDINFO = "coordInfo";
    public static final String JSON_ATTRNAME_STATUS = "status";
    public static final String JSON_ATTRNAME_COORD_STATUS = "coord_status";


    public GetMatchProfileResult(){

    }
    /**
     * Every node and attribute named here is required; a missing one throws JSONException and no
     * partial result is returned.
     */
    public static GetMatchProfileResult convertToMatchProfileResult(JSONObject jsonObject) throws JSONException {
        GetMatchProfileResult result = new GetMatchProfileResult();

        result.photos = ShowPhotosInfo.convertByJson(jsonObject.getJSONObject(JSON_NODENAME_PHOTO));
        result.basic = BasicInfo.convertByJson(jsonObject.getJSONObject(JSON_NODENAME_BASIC));
        JSONObject forStatus = jsonObject.getJSONObject(JSON_NODENAME_MATCHES_STATUS);
        // isfavor is true only for the exact string 1; any other value, such as true or 2, gives
        // false.
        result.isfavor = forStatus.getString(JSON_ATTRNAME_ISFAVOR).equals("1") ? true : false;
        // approve_status comes from the matches_status node, just like isfavor.
        result.approve_status = forStatus.getInt(JSON_ATTRNAME_APPROVE_STATUS);
        result.compatibility = CompatibilityInfo.convertByJson(jsonObject.getJSONObject(JSON_NODENAME_COMPATIBILITY));
        result.QA = QAInfo.convertByJson(jsonObject.getJSONObject(JSON_NODENAME_QA));
        result.interestsInfo = InterestsInfo.convertByJson(jsonObject.getJSONObject(JSON_NODENAME_INTERESTS));
        result.story = StoryInfo.convertByJson(jsonObject.getJSONObject(JSON_NODENAME_STORY));
        result.background = GeneralBackgroundInfo.convertByJson(jsonObject.getJSONObject(JSON_NODENAME_BACKGROUND));
        result.lifestyle = GeneralLifeStyleInfo.convertByJson(jsonObject.getJSONObject(JSON_NODENAME_LIFESTYLE));
        result.personality = PersonalityInfo.convertByJson(jsonObject.getJSONObject(JSON_NODENAME_PERSONALITY));

        // status and coord_status come from the coordInfo node, not from the top level of the data
        // object.
        JSONObject forCoordinfo = jsonObject.getJSONObject(JSON_NODENAME_COORDINFO);
        result.status = forCoordinfo.getInt(JSON_ATTRNAME_STATUS);
        result.coord_status = forCoordinfo.getInt(JSON_ATTRNAME_COORD_STATUS);
        return result;
    }




}
