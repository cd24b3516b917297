/*
 * Shared JSON key names for the response status object, its code and message, and the data
 * payload.
 */
package com.belvira.esynchrony.service;

public interface ServiceConsts {

    public static final String JSONNODE_NAME_RESPONSE_STATUS = "response_status";
    public static final String JSONATTR_NAME_CODE = "code";

    public static final String JSONATTR_NAME_MSG = "msg";
    public static final String JSONNODE_NAME_DATA = "data";
}
