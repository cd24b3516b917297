/*
 * Carries one failure category and its message from BaseService to a subclass's handleHttpError.
 */
package com.prireza.commonlib.http.service;

public class HttpFailureInfo {
    public static final int FAILURETYPE_NOCONNECTION = 0;
    public static final int FAILURETYPE_SERVICE = 1;
    public static final int FAILURETYPE_NETWORK = 2;
    public static final int FAILURETYPE_PARSEDATA = 3;
    public static final int FAILURETYPE_AUTHFAILURE = 4;
    /**
     * UNKNOWN is -1, outside the 0 to 4 range used by the specific categories.
     */
    public static final int FAILURETYPE_UNKNOWN = -1;

    public HttpFailureInfo (int type, String msg) {
        FailureType = type;
        Message = msg;
    }

    public int FailureType;
    public String Message;
}
