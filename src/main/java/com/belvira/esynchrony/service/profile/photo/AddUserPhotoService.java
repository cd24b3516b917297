/*
 * Uploads a bitmap as a JPEG file part of a Volley multipart POST and reports the outcome to two
 * listeners. build_PostRequest wraps buildBussinessMap and a size-limited JPEG encoding in a
 * VolleyMultipartRequest, registers this object as both its success and error listener, and queues
 * it under the caller's tag. onResponse and onErrorResponse both call doPerHandlerData first. A
 * response_status code of 200 becomes a PhotoInfo for onSuccess and other codes go to
 * onBusinessError. Malformed JSON and transport errors reach the auth failure listener as
 * HttpFailureInfo.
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
import com.belvira.esynchrony.models.profile.PhotoInfo;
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

public class AddUserPhotoService implements Response.Listener<NetworkResponse>, Response.ErrorListener {
	/**
	 * Static and not final, so reassigning it changes the name every instance passes to
	 * onPerHandler and onHttpFailure.
	 */
	public static String actionName = "AddUserPhotoService";
	protected String getActionName()
	{
		return actionName;
	}

	Bitmap m_photo_data;
	HandleAuthFailureService.IAuthFailureListener authFailureListener;
	OnAddUserPhotoServiceListener addUserPhotoServiceListener;
	/**
	 * Nothing is checked here: a null bitmap fails only later inside getByteData, and null
	 * listeners are simply skipped.
	 */
	public AddUserPhotoService(Bitmap bitmap,HandleAuthFailureService.IAuthFailureListener authFailureListener,OnAddUserPhotoServiceListener listener){
		m_photo_data = bitmap;
		this.authFailureListener = authFailureListener;
		this.addUserPhotoServiceListener = listener;
	}

	@Override
	public void onResponse(NetworkResponse networkResponse) {
		doPerHandlerData();
		// Decodes with the platform default charset; a missing or mistyped key in the lookups
		// below throws JSONException into the catch block.
		String s = new String(networkResponse.data);
		try {
			JSONObject jsonObject = new JSONObject(s);
			JSONObject json_response_status = jsonObject.getJSONObject("response_status");
			int code = json_response_status.getInt("code");
			// Any code other than 200 goes to onBusinessError.
			if(code==200){
				JSONObject json_data = jsonObject.getJSONObject("data");
				JSONObject json_photo = json_data.getJSONObject("photo");
				PhotoInfo photoInfo = PhotoInfo.convertByJson(json_photo);
				if(addUserPhotoServiceListener!=null){
					addUserPhotoServiceListener.onSuccess(photoInfo);
				}
			} else if (addUserPhotoServiceListener != null) {
				addUserPhotoServiceListener.onBusinessError(BusinessFailureResult.convertByJson(json_response_status, code));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Parse failures go to the auth failure listener, so the photo listener sees only
			// onPerHandler in this case.
			handleHttpError(new HttpFailureInfo(HttpFailureInfo.FAILURETYPE_PARSEDATA, e.getMessage()));
		}
	}

	protected void doPerHandlerData(){
		if(addUserPhotoServiceListener!=null){
			addUserPhotoServiceListener.onPerHandler(getActionName());
		}
	}

	protected void handleHttpError(HttpFailureInfo httpFailureInfo){
		if(authFailureListener!=null){
			authFailureListener.onHttpFailure(httpFailureInfo,getActionName());
		}
	}

	@Override
	public void onErrorResponse(VolleyError volleyError) {
		doPerHandlerData();
		// Order matters: in Volley, NoConnectionError subclasses NetworkError, so testing
		// NetworkError first would report a lost connection as FAILURETYPE_NETWORK.
		if (volleyError instanceof TimeoutError || volleyError instanceof NoConnectionError) {
			handleHttpError(new HttpFailureInfo(HttpFailureInfo.FAILURETYPE_NOCONNECTION, volleyError.getMessage()));
		} else if (volleyError instanceof ServerError) {
			handleHttpError(new HttpFailureInfo(HttpFailureInfo.FAILURETYPE_SERVICE, volleyError.getMessage()));
		} else if (volleyError instanceof NetworkError) {
			handleHttpError(new HttpFailureInfo(HttpFailureInfo.FAILURETYPE_NETWORK, volleyError.getMessage()));
		} else if (volleyError instanceof AuthFailureError) {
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
	 * Preferences are read when the request asks for its parameters, not when the service is
	 * built; "m" separates this call from the verification upload, which posts to the same URL.
	 */
	protected Map<String, String> buildBussinessMap()
	{
		Map<String, String> params = new  HashMap<>();
		params.put("acc_no", PreferencesCenter.getInstance().getAccNO());
		params.put("lang", PreferencesCenter.getInstance().getLanguage());
		params.put("token_key", PreferencesCenter.getInstance().getTokenKey());
		params.put("c", "user");
		params.put("m", "upload_photo_api");
		return params;
	}

	protected String getURL(){
		return UriBuilder.getUploadPhotoURL();
	}

	public void build_PostRequest(String tag)
	{
		// The anonymous request reads m_photo_data only when getByteData runs, so the bitmap must
		// still be usable then.
		VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(Request.Method.POST, getURL(),this, this) {


			@Override
			protected Map<String, String> getParams() {
				return buildBussinessMap();
			}

			@Override
			protected Map<String, DataPart> getByteData() {
				long bytecount = 0;
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				int quality = 100;
				m_photo_data.compress(Bitmap.CompressFormat.JPEG,quality, stream);
				bytecount = stream.size();
				// lower the JPEG quality step by step until the upload is small enough
				while(bytecount>2048576 && quality>0){
					// Quality goes 100, 95, down to 0, so there are at most 20 re-encodes; at 0
					// the loop ends even if the JPEG is still over 2048576 bytes, and that result
					// is sent.
					quality -= 5;
					// Without reset each attempt would append to the previous bytes and the size
					// test would never shrink.
					stream.reset();
					m_photo_data.compress(Bitmap.CompressFormat.JPEG,quality, stream);
					bytecount = stream.size();
				}

			
				byte[] data = stream.toByteArray();
				Map<String, DataPart> params = new HashMap<>();
				params.put("uploadedfile", new DataPart("file_avatar.jpg", data, "image/jpeg"));
				return params;
			}
		};

		MYVolleyManager.getInstance().addToRequestQueue(volleyMultipartRequest, tag);
	}

	/**
	 * onSuccess receives the PhotoInfo built from data.photo; the other callbacks come from
	 * OnBusinessFailureListener.
	 */
	public interface OnAddUserPhotoServiceListener extends OnBusinessFailureListener{
		public void onSuccess(PhotoInfo photoInfo);
	}
}
