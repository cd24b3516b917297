/*
 * Reads one photo's id, file name and visibility code from JSON and derives a photo type from that
 * code.
 */
package com.belvira.esynchrony.models.profile;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class PhotoInfo implements Serializable {
    static public final String JSON_NODENAME_PHOTO = "photo";
    static public final String ATTRNAME_PHOTO_ID = "photo_id";
    static public final String ATTRNAME_FILENAME = "filename";
    static public final String ATTRNAME_VISIBLE = "visible";

	/**
	 * These are the visibility codes that 'visible' is compared against; only the first two mark a
	 * photo as primary.
	 */
	static public final String VISIBLE_STATUS_PRIMARY_SEE = "D";
	static public final String VISIBLE_STATUS_PRIMARY_VERIFY = "X";
	static public final String VISIBLE_STATUS_COMMON_SEE = "P";
	static public final String VISIBLE_STATUS_COMMON_VERIFY = "XP";

    static public final int PHOTOTYPE_PRIMARY = 1;
    static public final int PHOTOTYPE_COMMON = 2;
    
	public String photo_id;
    public String filename;
    public String visible;
    /**
     * Defaults to common and is changed to primary only by convertByJson.
     */
    public int photoType = PHOTOTYPE_COMMON;

    public static PhotoInfo convertByJson(JSONObject jsonObject) throws JSONException {
        PhotoInfo photoInfo = new PhotoInfo();
        
        photoInfo.photo_id = jsonObject.getString(ATTRNAME_PHOTO_ID);
        photoInfo.filename = jsonObject.getString(ATTRNAME_FILENAME);
        photoInfo.visible = jsonObject.getString(ATTRNAME_VISIBLE);
        
        // The match is exact, so "D" and "X" give primary. "P" and "XP" keep the common default,
        // even though "XP" starts with "X".
        if (photoInfo.visible.equals(VISIBLE_STATUS_PRIMARY_SEE) || photoInfo.visible.equals(VISIBLE_STATUS_PRIMARY_VERIFY)) {
            photoInfo.photoType = PHOTOTYPE_PRIMARY;
            
        }
        return photoInfo;
    }

}
