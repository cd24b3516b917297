/*
 * Sends a public flag string to the account endpoint through the HandleAuthFailureService hooks.
 * It reports success only when the response code is 200.
 */
package com.belvira.esynchrony.service.profile.photo;

import com.belvira.esynchrony.service.HandleAuthFailureService;
import com.belvira.esynchrony.service.OnBusinessFailureListener;
import com.belvira.esynchrony.service.UriBuilder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdatePublicOfPhotoService extends HandleAuthFailureService {
	public static String actionName = "UpdatePublicOfPhotoService";
	public interface OnUpdatePublicPhotoListener extends OnBusinessFailureListener{
		public void onSuccess();
	}

	OnUpdatePublicPhotoListener updatePublicPhotoListener;
	String m_publicFlag;
	/**
	 * publicFlag is stored as given and sent verbatim; the listener is kept here with its narrower
	 * type for onSuccess.
	 */
	public UpdatePublicOfPhotoService(String publicFlag,IAuthFailureListener authFailureListener,OnUpdatePublicPhotoListener listener){
		super(authFailureListener,listener);
		updatePublicPhotoListener = listener;
		m_publicFlag = publicFlag;
	}
	@Override
	protected void parseBusinessData(JSONObject response) throws JSONException {
		JSONObject jsonObject = response;
		JSONObject json_response_status = jsonObject.getJSONObject("response_status");
		int code = json_response_status.getInt("code");
		if(code==200){
			if(updatePublicPhotoListener!=null){
				updatePublicPhotoListener.onSuccess();
			}
		}
	}

	@Override
	protected Map<String, String> buildBusinessMap() {
		// No photoId is sent, unlike the delete and set-default requests; the map holds only the
		// method and the flag.
		Map<String, String> params = new  HashMap<>();
		params.put("method", "updatePublicPhoto");
		params.put("flag", m_publicFlag);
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
