/*
 * Turns the "data" object of an account response into an AccountServiceResult. The login,
 * auto-login, complete-account and register services all call it. Keys read with getString,
 * getInt, getBoolean or getJSONArray must be present, or a JSONException reaches the calling
 * service. The Facebook block is optional and never fails the parse. The step value decides which
 * second half of the object is read: profile fields when it is nonzero, the two huf lists when it
 * is zero.
 */
package com.belvira.esynchrony.service.user;

import com.belvira.esynchrony.models.profile.UserFacebookData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AccountParseDataHelper {
	/**
	 * Reads acc_no, token_key, step and default_cty_id in every case, then one of two branches
	 * depending on step. The caller must pass the inner "data" object, not the whole response.
	 */
	protected static AccountServiceResult parseAccountData(JSONObject jsonData) throws JSONException
	{
		AccountServiceResult result = new AccountServiceResult();
		result.acc_no = jsonData.getString(AccountServiceResult.JSON_ATTRNAME_ACC_NO);
		result.token_key = jsonData.getString(AccountServiceResult.JSON_ATTRNAME_TOKEN_KEY);
		result.step =jsonData.getInt(AccountServiceResult.JSON_ATTRNAME_STEP);
		// nextStep is the only optional top-level key here; when it is absent the field stays
		// null.
		if(jsonData.has(AccountServiceResult.JSON_ATTRNAME_NEXT_STEP))
			result.nextStep = jsonData.getString(AccountServiceResult.JSON_ATTRNAME_NEXT_STEP);
		result.defaultCtyId = jsonData.getString("default_cty_id");
		UserFacebookData fbData = new UserFacebookData();
		// Any missing key stops the copying at that point. Fields set before the failure keep
		// their values and the rest stay null, so a partial fbInfo is possible. Because errors are
		// swallowed and fbData is always assigned below, result.fbInfo is never null.
		try{
			JSONObject fbInfo = jsonData.getJSONObject("fbInfo");
			fbData.gender = fbInfo.getString("gender");
			fbData.fname = fbInfo.getString("fname");
			fbData.nname = fbInfo.getString("nname");
			fbData.lname = fbInfo.getString("lname");
			fbData.dob = fbInfo.getString("dob");
			fbData.email = fbInfo.getString("email");
			fbData.picture = fbInfo.getString("picture");
		}catch(Exception e)
		{
		}
		
		result.fbInfo = fbData;
		// When step is nonzero, the profile fields are required and the huf lists stay null. When
		// step is zero, the reverse holds.
		if(result.step != 0)
		{
			result.nname = jsonData.getString(AccountServiceResult.JSON_ATTRNAME_NNAME);
			result.state_id = jsonData.getString(AccountServiceResult.JSON_ATTRNAME_STATE_ID);
			result.gender = jsonData.getString(AccountServiceResult.JSON_ATTRNAME_GENDER);
			result.dob = jsonData.getString(AccountServiceResult.JSON_ATTRNAME_DOB);
			result.email = jsonData.getString(AccountServiceResult.JSON_ATTRNAME_EMAIL);
			result.handphone = jsonData.getString(AccountServiceResult.JSON_ATTRNAME_HANDPHONE);
			result.nric = jsonData.getString(AccountServiceResult.JSON_ATTRNAME_NRIC);
			result.is_paid = jsonData.getBoolean(AccountServiceResult.JSON_ATTRNAME_IS_PAID);
			result.is_vip = jsonData.getBoolean(AccountServiceResult.JSON_ATTRNAME_IS_VIP);
			result.trial = jsonData.getString(AccountServiceResult.JSON_ATTRNAME_TRIAL);
		}
		else
		{
			// Builds two parallel comma-joined strings from the array. For example,
			// [{code:"a",value:"1"},{code:"b",value:"2"}] gives codes "a,b" and values "1,2". An
			// empty array gives "" for both.
			JSONArray hufArr = jsonData.getJSONArray(AccountServiceResult.JSON_ATTRNAME_HUF);
			String codeStr = "";
			String valueStr = "";
			// The isFirst flag puts a comma before every element except the first, so the output
			// has no leading or trailing comma.
			Boolean isFirst = true;
			for(int i = 0; i < hufArr.length(); i++){
				JSONObject huf = hufArr.getJSONObject(i);
				if(isFirst)
					isFirst = false;
				else
				{
					codeStr += ",";
					valueStr += ",";
				}
				codeStr += huf.getString(AccountServiceResult.JSON_ATTRNAME_HUF_CODE);
				valueStr += huf.getString(AccountServiceResult.JSON_ATTRNAME_HUF_VALUE);
				
			}
			result.huf_codelist = codeStr;
			result.huf_valuelist = valueStr;
			// The not-shown entries use their own key names (hufNotShownCode/hufNotShownValue)
			// rather than code/value, but they are joined the same way.
			JSONArray hufNotShownArr = jsonData.getJSONArray(AccountServiceResult.JSON_ATTRNAME_HUF_NOT_SHOWN);
			codeStr = "";
			valueStr = "";
			isFirst = true;
			for(int i = 0; i < hufNotShownArr.length(); i++){
				JSONObject hufNotShown = hufNotShownArr.getJSONObject(i);
				if(isFirst)
					isFirst = false;
				else
				{
					codeStr += ",";
					valueStr += ",";
				}
				codeStr += hufNotShown.getString(AccountServiceResult.JSON_ATTRNAME_HUF_CODE_NOT_SHOWN);
				valueStr += hufNotShown.getString(AccountServiceResult.JSON_ATTRNAME_HUF_VALUE_NOT_SHOWN);
			}
			result.hufNotShown_codelist = codeStr;
			result.hufNotShown_valuelist = valueStr;
		}
		return result;
	}
}
