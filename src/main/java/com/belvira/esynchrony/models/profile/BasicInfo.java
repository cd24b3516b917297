/*
 * Reads a profile's nickname, age and gender from a JSON object into public fields. A missing key
 * throws JSONException.
 */
package com.belvira.esynchrony.models.profile;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class BasicInfo implements Serializable{
    static public final String JSON_ATTRNAME_NNAME = "nname";
    static public final String JSON_ATTRNAME_AGE = "age";
    static public final String JSON_ATTRNAME_GENDER = "gender";
    static public final String JSON_ATTRNAME_ACC_NO = "acc_no";
    
    public String nname;
    public int age;
    public String gender;
    public String acc_no;
    
    
    public static BasicInfo convertByJson(JSONObject jsonObject) throws JSONException {
        BasicInfo basicInfo = new BasicInfo();
        
        basicInfo.nname = jsonObject.getString(JSON_ATTRNAME_NNAME);
        // Age comes as a string and is parsed with Integer.valueOf, so "29" yields 29. Empty or
        // non-numeric text throws NumberFormatException, not JSONException.
        basicInfo.age = Integer.valueOf(jsonObject.getString(JSON_ATTRNAME_AGE));
        basicInfo.gender = jsonObject.getString(JSON_ATTRNAME_GENDER);
        
        return basicInfo;
    }
}
