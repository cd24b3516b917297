/*
 * Uploads a verification photo of a caller-given type as a JPEG in a Volley multipart POST. The
 * flow matches the profile photo upload: build_PostRequest queues a VolleyMultipartRequest whose
 * form fields come from buildBussinessMap and whose file part is the bitmap. This object receives
 * both the response and the error. Any response first triggers onPerHandler. A code of 200 then
 * calls an argument-less onSuccess, and other codes go to onBusinessError. Unparsable JSON and
 * Volley errors are classified into HttpFailureInfo types for the auth failure listener.
 */
package com.belvira.esynchrony.service.profile.photo;

import android.graphics.Bitmap;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.belvira.esynchrony.PreferencesCenter;
import com.belvira.esynchrony.service.BusinessFailureResult;
import com.belvira.esynchrony.service.HandleAuthFailureService;
import com.belvira.esynchrony.service.MYVolleyManager;
import com.belvira.esynchrony.service.OnBusinessFailureListener;
import com.belvira.esynchrony.service.UriBuilder;
import com.prireza.commonlib.http.VolleyMultipartRequest;
import com.prireza.commonlib.http.service.HttpFailureInfo;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AddVerificationPhotoService implements Response.Listener<NetworkResponse>, Response.ErrorListener{
	/**
	 * Passed to onPerHandler and onHttpFailure; static and not final, so reassigning it affects
	 * every instance.
	 */
	public static String actionName = "AddVerificationPhotoService";
	protected String getActionName()
	{
		return actionName;
	}
	Bitmap m_photo_data;
	int m_veriType;
	HandleAuthFailureService.IAuthFailureListener m_authFailureListener;
	OnAddVerificationPhotoServiceListener m_onAddVerificationPhotoServiceListener;
	/**
	 * veriType is stored unchecked and only later turned into the ftype field.
	 */
	public AddVerificationPhotoService(int veriType,Bitmap bitmap,HandleAuthFailureService.IAuthFailureListener authFailureListener,OnAddVerificationPhotoServiceListener listener){
		m_veriType = veriType;
		m_photo_data = bitmap;
		m_authFailureListener = authFailureListener;
		m_onAddVerificationPhotoServiceListener = listener;
	}

	@Override
	public void onResponse(NetworkResponse networkResponse) {
		// Runs before parsing so onPerHandler precedes whichever outcome follows, including the
		// parse-failure path.
		doPerHandlerData();
		String s = new String(networkResponse.data);
		try {
			JSONObject jsonObject = new JSONObject(s);
			JSONObject json_response_status = jsonObject.getJSONObject("response_status");
			int code = json_response_status.getInt("code");
			// A non-200 code goes to onBusinessError.
			if(code==200){
				if(m_onAddVerificationPhotoServiceListener!=null){
					// Success carries no data; anything under data in the response is ignored.
					m_onAddVerificationPhotoServiceListener.onSuccess();
				}
			} else if (m_onAddVerificationPhotoServiceListener != null) {
				m_onAddVerificationPhotoServiceListener.onBusinessError(BusinessFailureResult.convertByJson(json_response_status, code));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// A JSON failure skips the business listener entirely and is reported as
			// FAILURETYPE_PARSEDATA through m_authFailureListener.
			handleHttpError(new HttpFailureInfo(HttpFailureInfo.FAILURETYPE_PARSEDATA, e.getMessage()));
		}
	}

	protected void doPerHandlerData(){
		if(m_onAddVerificationPhotoServiceListener!=null){
			m_onAddVerificationPhotoServiceListener.onPerHandler(getActionName());
		}
	}

	protected void handleHttpError(HttpFailureInfo httpFailureInfo){
		if(m_authFailureListener!=null){
			m_authFailureListener.onHttpFailure(httpFailureInfo,getActionName());
		}
	}

	@Override
	public void onErrorResponse(VolleyError volleyError) {
		doPerHandlerData();
		// NoConnectionError subclasses NetworkError in Volley, so this test must come before the
		// NetworkError branch.
		if (volleyError instanceof TimeoutError || volleyError instanceof NoConnectionError) {
			handleHttpError(new HttpFailureInfo(HttpFailureInfo.FAILURETYPE_NOCONNECTION, volleyError.getMessage()));
		} else if (volleyError instanceof ServerError) {
			handleHttpError(new HttpFailureInfo(HttpFailureInfo.FAILURETYPE_SERVICE, volleyError.getMessage()));
		} else if (volleyError instanceof NetworkError) {
			handleHttpError(new HttpFailureInfo(HttpFailureInfo.FAILURETYPE_NETWORK, volleyError.getMessage()));
		} else if (volleyError instanceof AuthFailureError) {
			// Log.e throws when the error message is null, so the message goes through String.valueOf.
			Log.e("AuthFailureError", String.valueOf(volleyError.getMessage()));
			handleHttpError(new HttpFailureInfo(HttpFailureInfo.FAILURETYPE_AUTHFAILURE, volleyError.getMessage()));
		} else if (volleyError instanceof ParseError) {
			Log.e("ParseError", String.valueOf(volleyError.getMessage()));
			handleHttpError(new HttpFailureInfo(HttpFailureInfo.FAILURETYPE_PARSEDATA, volleyError.getMessage()));
		} else {
			handleHttpError(new HttpFailureInfo(HttpFailureInfo.FAILURETYPE_UNKNOWN, volleyError.getMessage()));
		}
	}


	/**
	 * Differs from the profile upload only in "m" and the added "ftype"; both calls share
	 * UriBuilder.getUploadPhotoURL.
	 */
	protected Map<String, String> buildBussinessMap()
	{
		Map<String, String> params = new  HashMap<>();
		params.put("acc_no", PreferencesCenter.getInstance().getAccNO());
		params.put("lang", PreferencesCenter.getInstance().getLanguage());
		params.put("token_key", PreferencesCenter.getInstance().getTokenKey());
		params.put("c", "user");
		params.put("m", "upload_validation_api");
		// Sent in decimal, e.g. veriType 3 becomes "3".
		params.put("ftype", String.valueOf(m_veriType));
		return params;
	}

	protected String getURL(){
		return UriBuilder.getUploadPhotoURL();
	}

	public void build_PostRequest(String tag)
	{
		VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(Request.Method.POST, getURL(),this, this) {

			@Override
			protected Map<String, String> getParams() {
				return buildBussinessMap();
			}

			@Override
			protected Map<String, DataPart> getByteData() {
				m_photo_data.getByteCount();
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				// Encoded once at quality 100 with no size limit, unlike the stepped quality loop
				// of the profile upload, so the body grows with the bitmap's size and detail.
				m_photo_data.compress(Bitmap.CompressFormat.JPEG, 100, stream);
				byte[] data = stream.toByteArray();
				Map<String, DataPart> params = new HashMap<>();
				// The part name and file name match the profile upload; the server tells the two
				// apart by the form fields.
				params.put("uploadedfile", new DataPart("file_avatar.jpg", data, "image/jpeg"));
				return params;
			}
		};

		// The result arrives later through onResponse or onErrorResponse, which this object
		// supplied to the request.
		MYVolleyManager.getInstance().addToRequestQueue(volleyMultipartRequest, tag);
	}

	public interface OnAddVerificationPhotoServiceListener extends OnBusinessFailureListener{
		public void onSuccess();
	}
}
