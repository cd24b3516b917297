/*
 * Base for HTTP calls that POST subclass-built parameters through a VolleyManager, as a form or as
 * JSON. Replies become parseData calls or categorized failures. A subclass supplies the URL, the
 * parameter map, the manager and the two handlers. build_PostRequest or buildJsonPostRequest
 * queues the request under the given tag. String replies arrive in onResponse and transport errors
 * in onErrorResponse. Both failure paths end in handleHttpError with an HttpFailureInfo.
 */
package com.prireza.commonlib.http.service;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.prireza.commonlib.http.VolleyManager;

import java.util.Date;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseService implements Response.Listener<String>, Response.ErrorListener {
    // 基类
    protected abstract String getURL();
    protected abstract Map<String, String> buildMap();
    protected abstract VolleyManager getVolleyManager();
    // Listener
    protected abstract void parseData(JSONObject response) throws JSONException;
    protected abstract void handleHttpError(HttpFailureInfo httpFailureInfo);

    @Override
    public void onResponse(String response) {
        try {
            // A reply that is not a JSON object and a JSONException thrown by parseData both land
            // in the catch as a PARSEDATA failure.
            JSONObject objJson = new JSONObject(response);
            parseData(objJson);
        } catch (JSONException e) {
            e.printStackTrace();
            HttpFailureInfo httpFailureInfo = new HttpFailureInfo(HttpFailureInfo.FAILURETYPE_PARSEDATA, e.getMessage());
            handleHttpError(httpFailureInfo);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // In Volley, NoConnectionError is a subclass of NetworkError, so this branch must stay
        // ahead of the NetworkError check to report it as no connection.
        if (error instanceof TimeoutError || error instanceof NoConnectionError) {
            // 网络相关的
            HttpFailureInfo httpFailureInfo = new HttpFailureInfo(HttpFailureInfo.FAILURETYPE_NOCONNECTION, error.getMessage());
            handleHttpError(httpFailureInfo);
        } else if (error instanceof ServerError) {
            // service相应有错
            HttpFailureInfo httpFailureInfo = new HttpFailureInfo(HttpFailureInfo.FAILURETYPE_SERVICE, error.getMessage());
            handleHttpError(httpFailureInfo);
        } else if (error instanceof NetworkError) {
            HttpFailureInfo httpFailureInfo = new HttpFailureInfo(HttpFailureInfo.FAILURETYPE_NETWORK, error.getMessage());
            handleHttpError(httpFailureInfo);
        } else if (error instanceof AuthFailureError) {
            // 认证产生的
            Log.e("AuthFailureError", String.valueOf(error.getMessage()));
            HttpFailureInfo httpFailureInfo = new HttpFailureInfo(HttpFailureInfo.FAILURETYPE_AUTHFAILURE, error.getMessage());
            handleHttpError(httpFailureInfo);
        } else if (error instanceof ParseError) {
            // 数据解析有错
            Log.e("ParseError", String.valueOf(error.getMessage()));
            HttpFailureInfo httpFailureInfo = new HttpFailureInfo(HttpFailureInfo.FAILURETYPE_PARSEDATA, error.getMessage());
            handleHttpError(httpFailureInfo);
        } else {
            // Any other VolleyError subtype, or the base class itself, is reported as UNKNOWN with
            // its message.
            HttpFailureInfo httpFailureInfo = new HttpFailureInfo(HttpFailureInfo.FAILURETYPE_UNKNOWN, error.getMessage());
            handleHttpError(httpFailureInfo);
        }
    }

    public void build_PostRequest(String requestBuilder) {
        String url = getURL();
        // 采用Post方式提交
        StringRequest postRequest = new StringRequest(
                Request.Method.POST,
                url,
                this,
                this
        ) {
            // Volley calls getParams when it builds the body, so buildMap runs at that moment
            // rather than when build_PostRequest returns. Its map must accept put, since
            // operationdate is added as the current time in milliseconds since the epoch.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // 子类提供的参数
                Map<String, String> params = buildMap();
                // 附带一个时间戳参数
                params.put("operationdate", String.valueOf(new Date().getTime()));
                return params;
            }
        };

        // Ten-second timeout with zero retries; addToRequestQueue then replaces it with its own
        // policy before queuing, using requestBuilder only as the cancel tag.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1f));
        // request
        getVolleyManager().addToRequestQueue(postRequest, requestBuilder);
    }

    public void buildJsonPostRequest(String requestTag) {
        // Unlike the form variant, the map is built and stamped with operationdate here at call
        // time, then sent as a JSON object body.
        String url = getURL();
        // 子类提供的参数
        Map<String, String> params = buildMap();
        // 附带一个时间戳参数
        params.put("operationdate", String.valueOf(new Date().getTime()));
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(
                Request.Method.POST,
                url,
                new JSONObject(params),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // The JSON reply goes straight to parseData, and a JSONException from
                            // it is reported as PARSEDATA, as on the string path.
                            parseData(response);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            HttpFailureInfo httpFailureInfo = new HttpFailureInfo(HttpFailureInfo.FAILURETYPE_PARSEDATA, e.getMessage());
                            handleHttpError(httpFailureInfo);
                        }
                    }
                },
                this
        );

        // Same ten-second no-retry policy, again overwritten inside addToRequestQueue; errors
        // reach onErrorResponse because this object is the error listener.
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1f));
        getVolleyManager().addToRequestQueue(jsObjRequest, requestTag);
    }
}
