/*
 * Requests membership status from the account endpoint using a caller-supplied parameter map. On
 * code 200 it reads four fields of "data" into a GetUpdateMembershipResult for the listener.
 * buildBusinessMap adds the method name to that map. parseBusinessData needs every field to be
 * present with the right JSON type.
 */
package com.belvira.esynchrony.service.upgrade;

import com.belvira.esynchrony.service.HandleAuthFailureService;
import com.belvira.esynchrony.service.OnBusinessFailureListener;
import com.belvira.esynchrony.service.UriBuilder;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetUpdateMembershipService extends HandleAuthFailureService {

	public static String ActionName = "GetUpdateMembershipService";

	public interface OnGetUpdateMembershipListener extends
			OnBusinessFailureListener {
		public void onSuccess(GetUpdateMembershipResult result);
	}

	OnGetUpdateMembershipListener getUpdateMembershipListener;
	Map<String, String> m_maps;

	public GetUpdateMembershipService(Map<String, String> maps,
			IAuthFailureListener authFailureListener,
			OnGetUpdateMembershipListener theListener) {
		super(authFailureListener, theListener);
		getUpdateMembershipListener = theListener;
		m_maps = maps;
	}

	@Override
	protected void parseBusinessData(JSONObject jRoot) throws JSONException {

		// Codes other than 200 return without calling the listener from this method.
		int code = jRoot.getJSONObject("response_status").getInt("code");
		if (code == 200) {
			JSONObject jsonData = jRoot.getJSONObject("data");
			GetUpdateMembershipResult result = new GetUpdateMembershipResult();
			// getBoolean and getInt throw JSONException when a key is missing or cannot be read as
			// that type, so onSuccess is never called with a partly filled result.
			result.is_vip = jsonData
					.getBoolean(GetUpdateMembershipResult.JSON_ATTRNAME_IS_VIP);
			result.is_paid = jsonData
					.getBoolean(GetUpdateMembershipResult.JSON_ATTRNAME_IS_PAID);
			result.completed = jsonData
					.getInt(GetUpdateMembershipResult.JSON_ATTRNAME_COMPLETED);
			result.expiry_datetime = jsonData
					.getString(GetUpdateMembershipResult.JSON_ATTRNAME_EXPIRY_DATETIME);
			if (getUpdateMembershipListener != null) {
				getUpdateMembershipListener.onSuccess(result);
			}
		}
	}

	@Override
	public Map<String, String> buildBusinessMap() {
		// Writes into the caller's map in place, so it must be non-null and mutable, and it keeps
		// the method entry afterwards.
		m_maps.put("method", "getMemberShip");
		return m_maps;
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
