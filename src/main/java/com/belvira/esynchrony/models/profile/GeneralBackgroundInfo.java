/*
 * Reads a background summary that sits on two levels. The identity details are in a nested
 * 'identity' object, while the appearance, ethnicity-language and relationship text are at the top
 * level. convertByJson walks both levels and throws JSONException on any missing key or a missing
 * identity node.
 */
package com.belvira.esynchrony.models.profile;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class GeneralBackgroundInfo implements Serializable{
    static public final String JSON_ATTRNAME_APPEARENCE = "appearence";
    static public final String JSON_NODENAME_IDENTITY = "identity";
    static public final String JSON_ATTRNAME_RELATIONSHIP = "relationship";
    static public final String JSON_ATTRNAME_ETHNICITYLANGUAGE = "ethnicityLanguage";
    static public final String JSON_ATTRNAME_NATIONALITY = "nationality";
    static public final String JSON_ATTRNAME_ID_VERIFY = "id_verify";
    static public final String JSON_ATTRNAME_RELIGION = "religion";
    
    public String appearence;
    public String nationality;    
    public boolean id_verify;
    public String religion;
    public String relationship;
    public String ethnicityLanguage;
    
    public static GeneralBackgroundInfo convertByJson(JSONObject jsonObject) throws JSONException {
        GeneralBackgroundInfo generalBackgroundInfo = new GeneralBackgroundInfo();
        
        generalBackgroundInfo.appearence = jsonObject.getString(JSON_ATTRNAME_APPEARENCE);
        
        // nationality, id_verify and religion are read from this child object only. Keys of the
        // same names at the top level are ignored.
        JSONObject identityObject = jsonObject.getJSONObject(JSON_NODENAME_IDENTITY);
        generalBackgroundInfo.nationality = identityObject.getString(JSON_ATTRNAME_NATIONALITY);
        // Becomes true only for the exact string "1"; for example "0" or "yes" give false.
        generalBackgroundInfo.id_verify = identityObject.getString(JSON_ATTRNAME_ID_VERIFY).equals("1");
        generalBackgroundInfo.religion = identityObject.getString(JSON_ATTRNAME_RELIGION);
        
        // These two are read from the outer object again, after the identity node is done.
        generalBackgroundInfo.ethnicityLanguage = jsonObject.getString(JSON_ATTRNAME_ETHNICITYLANGUAGE);
        generalBackgroundInfo.relationship = jsonObject.getString(JSON_ATTRNAME_RELATIONSHIP);
        
        return generalBackgroundInfo;
    }
}
