/*
 * Holds a server-reported failure (a numeric code and a message) after the reply's status has been
 * read.
 */
package com.belvira.esynchrony.service;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A reply whose response_status code is not 200: the server's code and its "msg".
 */
public class BusinessFailureResult {
    private int code;
    private String message;

    public BusinessFailureResult(int code, String message)
    {
        this.code = code;
        this.message = message;
    }

    /**
     * Built from the response_status object; a missing "msg" throws.
     */
    public static BusinessFailureResult convertByJson(JSONObject responseStatus, int code) throws JSONException
    {
        // The code comes in as an argument, not from the object. Only "msg" is read from
        // responseStatus.
        return new BusinessFailureResult(code, responseStatus.getString("msg"));
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
