/*
 * Turns a JSON object with a public flag and a photo array into an EditPhotosInfo. Each array
 * element is handed to PhotoInfo.convertByJson, and the photos keep their array order.
 */
package com.belvira.esynchrony.models.profile;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditPhotosInfo implements Serializable {
    static public final String ATTRNAME_ISPUBLIC = "isPublic";
    static public final String ATTRNAME_LIST = "list";
    
    static public final String ISPUBLIC_YES = "Y";
    static public final String ISPUBLIC_NO = "N";
    
    public String isPublic;
    
    public List<PhotoInfo> list;

	public static EditPhotosInfo convertByJson(JSONObject jsonObject) throws JSONException {
		EditPhotosInfo editPhotos = new EditPhotosInfo();

		// Stored as read; it is not compared with ISPUBLIC_YES or ISPUBLIC_NO here.
		editPhotos.isPublic = jsonObject.getString(ATTRNAME_ISPUBLIC);
		
        JSONArray PhotosObject = jsonObject.getJSONArray(ATTRNAME_LIST);
        // A new list is made even for an empty array, so list is non-null after a successful
        // conversion. One bad photo entry throws and discards the whole result.
        editPhotos.list = new ArrayList<PhotoInfo>();
        for (int cntPhoto = 0; cntPhoto < PhotosObject.length(); cntPhoto++) {
            JSONObject photoObject = PhotosObject.getJSONObject(cntPhoto);
            PhotoInfo photoInfo = PhotoInfo.convertByJson(photoObject);
            
            editPhotos.list.add(photoInfo);
        }

		return editPhotos;
	}
}
