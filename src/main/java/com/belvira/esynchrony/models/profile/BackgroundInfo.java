/*
 * Maps a flat JSON object of profile background values onto public fields. Each value is kept as
 * its string except the identity check, which becomes a boolean. convertByJson reads the keys one
 * after another, and any missing key throws JSONException, so the caller gets a fully read object
 * or none.
 */
package com.belvira.esynchrony.models.profile;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class BackgroundInfo implements Serializable{
    static public final String JSON_ATTRNAME_ETHNICITY = "ethnicity";
    static public final String JSON_ATTRNAME_MSTATUS = "mstatus";
    static public final String JSON_ATTRNAME_ID_VERIFY = "id_verify";
    static public final String JSON_ATTRNAME_NATIONALITY = "nationality";
    static public final String JSON_ATTRNAME_STATE_ID = "state_id";
    static public final String JSON_ATTRNAME_PLANGUAGE = "planguage";
    static public final String JSON_ATTRNAME_SLANGUAGE = "slanguage";
    static public final String JSON_ATTRNAME_CHILDREN_NUM = "children_num";
    static public final String JSON_ATTRNAME_WANT_CHILDREN = "want_children";
    static public final String JSON_ATTRNAME_RELIGION = "religion";
    
    public String ethnicity;
    public String mstatus;
    /**
     * True only when the 'id_verify' string is exactly "1"; convertByJson sets it.
     */
    public boolean id_verify;
    public String nationality;
    public String state_id;
    public String planguage;
    public String slanguage;
    /**
     * Kept as text; no numeric parse is done here, so any string the JSON holds is accepted.
     */
    public String children_num;
    public String want_children;
    public String religion;
    
    public static BackgroundInfo convertByJson(JSONObject jsonObject) throws JSONException {
        BackgroundInfo bgInfo = new BackgroundInfo();

        bgInfo.ethnicity = jsonObject.getString(JSON_ATTRNAME_ETHNICITY);
        bgInfo.mstatus = jsonObject.getString(JSON_ATTRNAME_MSTATUS);
        String idVerify = jsonObject.getString(JSON_ATTRNAME_ID_VERIFY);
        // The match is exact and case-sensitive. "1" gives true, while "0", "" or any other text
        // such as "yes" gives false.
        bgInfo.id_verify = idVerify.equals("1");
        bgInfo.nationality = jsonObject.getString(JSON_ATTRNAME_NATIONALITY);
        bgInfo.state_id = jsonObject.getString(JSON_ATTRNAME_STATE_ID);
        bgInfo.planguage = jsonObject.getString(JSON_ATTRNAME_PLANGUAGE);
        bgInfo.slanguage = jsonObject.getString(JSON_ATTRNAME_SLANGUAGE);
        bgInfo.children_num = jsonObject.getString(JSON_ATTRNAME_CHILDREN_NUM);
        bgInfo.want_children = jsonObject.getString(JSON_ATTRNAME_WANT_CHILDREN);
        bgInfo.religion = jsonObject.getString(JSON_ATTRNAME_RELIGION);
        return bgInfo;
    }
}
