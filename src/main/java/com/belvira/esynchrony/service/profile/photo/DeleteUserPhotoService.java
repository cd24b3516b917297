/*
 * Asks the account endpoint to delete one photo by id, filling in the hooks that
 * HandleAuthFailureService declares. It supplies the form fields, the URL and the action name, and
 * it turns a parsed response into a success callback.
 */
package com.belvira.esynchrony.service.profile.photo;

import com.belvira.esynchrony.service.HandleAuthFailureService;
import com.belvira.esynchrony.service.OnBusinessFailureListener;
import com.belvira.esynchrony.service.UriBuilder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteUserPhotoService extends HandleAuthFailureService {
	public static String ActionName = "DeleteUserPhotoService";
	public interface OnDeleteUserPhotoListener extends OnBusinessFailureListener{
		public void onSuccess();
	}

	OnDeleteUserPhotoListener deleteUserPhotoListener;
	String m_photoId;
	/**
	 * The listener goes to the base class and is also kept here, because parseBusinessData needs
	 * the narrower onSuccess.
	 */
	public DeleteUserPhotoService(String photoId,IAuthFailureListener authFailureListener,OnDeleteUserPhotoListener listener){
		super(authFailureListener,listener);
		deleteUserPhotoListener = listener;
		m_photoId = photoId;
	}
	@Override
	protected void parseBusinessData(JSONObject response) throws JSONException {
		JSONObject jsonObject = response;
		JSONObject json_response_status = jsonObject.getJSONObject("response_status");
		int code = json_response_status.getInt("code");
		if(code==200){
			if(deleteUserPhotoListener!=null){
				deleteUserPhotoListener.onSuccess();
			}
		}
	}

	@Override
	protected Map<String, String> buildBusinessMap() {
		// Identical to the set-default request apart from cmd, which selects delete.
		Map<String, String> params = new  HashMap<>();
		params.put("photoId", m_photoId);
		params.put("method", "updatePhote");
		params.put("cmd","delete");
		return params;
	}

	@Override
	protected String getActionName() {
		return ActionName;
	}

	@Override
	protected String getURL() {
		return UriBuilder.getPrefixUrl("accout/");
	}
}
