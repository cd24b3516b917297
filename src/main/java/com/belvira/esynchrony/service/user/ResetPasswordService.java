/*
 * Changes the signed-in user's password with method "resetPassword" on the "accout/" endpoint,
 * through the authenticated base class. buildService hashes the old and new passwords with
 * MD5Helper.md5 and stores the digests as oldPwd and newPwd. buildBusinessMap adds the method name
 * to that map. Status 200 calls onSuccess; any other status is converted by
 * BusinessFailureResult.convertByJson and sent to onBusinessError.
 */
package com.belvira.esynchrony.service.user;

import com.belvira.esynchrony.service.BusinessFailureResult;
import com.belvira.esynchrony.service.HandleAuthFailureService;
import com.belvira.esynchrony.service.OnBusinessFailureListener;
import com.belvira.esynchrony.service.UriBuilder;
import com.belvira.esynchrony.utils.MD5Helper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetPasswordService extends HandleAuthFailureService {
	static public String ActionName = "ResetPasswordService";
	
	public interface OnResetPasswordListener extends OnBusinessFailureListener {
		void onSuccess();
	}

	@Override
	protected String getActionName() {
		return ActionName;
	}

	OnResetPasswordListener resetPasswordListener;
	/**
	 * The caller's map, mutated in place by buildBusinessMap, so it must be non-null and mutable.
	 */
	Map<String, String> m_map;
	
	public ResetPasswordService(Map<String, String> map,
							IAuthFailureListener authFailureListener, OnResetPasswordListener resetPasswordListener) {
		super(authFailureListener, resetPasswordListener);
		this.resetPasswordListener = resetPasswordListener;
		this.m_map = map;
	}

	@Override
	protected void parseBusinessData(JSONObject jsonData) throws JSONException {
		JSONObject jResponseStatus = jsonData.getJSONObject("response_status");
		int statusCode = jResponseStatus.getInt("code");
		switch(statusCode)
		{
		case 200:
			if(this.resetPasswordListener != null)
				this.resetPasswordListener.onSuccess();
			break;
		// Covers every status except 200. The error details come from the status object rather
		// than a fixed code.
		default:
			BusinessFailureResult errDetails = BusinessFailureResult.convertByJson(jResponseStatus, statusCode);
			if(this.resetPasswordListener != null) {
				this.resetPasswordListener.onBusinessError(errDetails);
			}
			break;
		}
	}

	@Override
	protected Map<String, String> buildBusinessMap() {
		Map<String, String> map = this.m_map;
		map.put("method", "resetPassword");
		return map;
	}

	@Override
	protected String getURL() {
		return UriBuilder.getPrefixUrl("accout/");
	}
	
	/**
	 * Both passwords are replaced by their MD5Helper.md5 digests before entering the map, so the
	 * plain values are never put into the request parameters.
	 */
	static public ResetPasswordService buildService(String oldPassword, String newPassword, IAuthFailureListener authFailureListener, OnResetPasswordListener resetPasswordListener){
		Map<String, String> params = new HashMap<String, String>();
		params.put("oldPwd", MD5Helper.md5(oldPassword));
		params.put("newPwd", MD5Helper.md5(newPassword));
		return new ResetPasswordService(params, authFailureListener, resetPasswordListener);
	}
}
