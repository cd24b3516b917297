/*
 * Requests the current membership from the account endpoint. On code 200 it builds a
 * MembershipResult from the "data" object and hands it to the listener. getResult reads the expiry
 * text and the remaining count, then date_no and interval from the nested "package" object, then
 * the addedSercives string array, using the key names MembershipResult declares. Unlike the
 * services that take a caller's map, this one builds a new request map on every call, holding only
 * the method name.
 */
package com.belvira.esynchrony.service.upgrade;

import com.belvira.esynchrony.service.HandleAuthFailureService;
import com.belvira.esynchrony.service.OnBusinessFailureListener;
import com.belvira.esynchrony.service.UriBuilder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetMembershipService extends HandleAuthFailureService {

	public static String actionName = "GetMembershipService";
	
	public interface OnGetMembershipListener extends OnBusinessFailureListener {
		void onSuccess(MembershipResult result);
	}
	
	OnGetMembershipListener getMembershipListener;

	public GetMembershipService(IAuthFailureListener authFailureListener, OnGetMembershipListener theListener) {
		super(authFailureListener, theListener);
		getMembershipListener = theListener;
	}

	@Override
	protected void parseBusinessData(JSONObject jRoot) throws JSONException {
		int code = jRoot.getJSONObject("response_status").getInt("code");
		if (code == 200) {
			// For codes other than 200 nothing is parsed and the listener is not called from this
			// method.
			MembershipResult result = getResult(jRoot.getJSONObject("data"));
			// notify 
			if (getMembershipListener != null) {
				getMembershipListener.onSuccess(result);
			}
		}
	}
	
	/**
	 * Numeric fields arrive as strings and are parsed, so "30" becomes 30; non-numeric text throws
	 * NumberFormatException, which is not a JSONException.
	 */
	protected MembershipResult getResult(JSONObject jData) throws JSONException {
		MembershipResult membershipResult = new MembershipResult();
		membershipResult.expiry_datetime = jData.getString(MembershipResult.JSON_ATTRNAME_EXPIRY_DATETIME);
		membershipResult.rest_date_no = Integer.valueOf(jData.getString(MembershipResult.JSON_ATTRNAME_REST_DATE_NO)).intValue();
		
		JSONObject jPackage = jData.getJSONObject(MembershipResult.JSON_NODENAME_PACKAGE);
		membershipResult.date_no = Integer.valueOf(jPackage.getString(MembershipResult.JSON_ATTRNAME_DATE_NO));
		membershipResult.interval = Integer.valueOf(jPackage.getString(MembershipResult.JSON_ATTRNAME_INTERVAL));
		
		JSONArray jAddedSercivist = jData.getJSONArray(MembershipResult.JSON_ATTRNAME_ADDEDSERCIVES);
		// An empty array leaves addedSercives null rather than zero-length, so readers must check
		// for null. For ["a","b"] it becomes a two-element array in the same order.
		if (jAddedSercivist.length() > 0) {
			membershipResult.addedSercives = new String[jAddedSercivist.length()];
			for (int i = 0; i < jAddedSercivist.length(); i++) {
				membershipResult.addedSercives[i] = jAddedSercivist.getString(i);
			}
		}

		return membershipResult;
	}

	@Override
	protected Map<String, String> buildBusinessMap() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("method", "getMemberShip");
		return map;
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
