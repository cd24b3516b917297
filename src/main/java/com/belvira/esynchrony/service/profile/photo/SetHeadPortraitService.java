/*
 * Asks the account endpoint to make one photo the default by id, filling in the
 * HandleAuthFailureService hooks for fields, URL, action name and response parsing. Only the
 * success case is handled here.
 */
package com.belvira.esynchrony.service.profile.photo;

import com.belvira.esynchrony.service.HandleAuthFailureService;
import com.belvira.esynchrony.service.OnBusinessFailureListener;
import com.belvira.esynchrony.service.UriBuilder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SetHeadPortraitService extends HandleAuthFailureService {
	public static String actionName = "SetHeadPortraitService";

	public interface OnSetPrimaryOfUserPhotoListener extends OnBusinessFailureListener{
		public void onSuccess();
	}

	OnSetPrimaryOfUserPhotoListener setPrimaryOfUserPhotoListener;
	String m_photoId;
	/**
	 * The listener is passed to the base class and kept here with its narrower type for onSuccess.
	 */
	public SetHeadPortraitService(String photoId,IAuthFailureListener authFailureListener,OnSetPrimaryOfUserPhotoListener listener){
		super(authFailureListener,listener);
		setPrimaryOfUserPhotoListener = listener;
		m_photoId = photoId;
	}
	@Override
	protected void parseBusinessData(JSONObject response) throws JSONException {
		JSONObject jsonObject = response;
		JSONObject json_response_status = jsonObject.getJSONObject("response_status");
		int code = json_response_status.getInt("code");
		if(code==200){
			if(setPrimaryOfUserPhotoListener!=null){
				setPrimaryOfUserPhotoListener.onSuccess();
			}
		}
	}

	@Override
	protected Map<String, String> buildBusinessMap() {
		// Same method value and URL as the delete request; only cmd "setDefault" differs, so both
		// go to one server handler.
		Map<String, String> params = new  HashMap<>();
		params.put("photoId", m_photoId);
		params.put("method", "updatePhote");
		params.put("cmd","setDefault");
		return params;
	}

	@Override
	protected String getActionName() {
		return actionName;
	}

	@Override
	protected String getURL() {
		return UriBuilder.getPrefixUrl("accout/");
	}
}
