/*
 * Stand-in for the Facebook SDK's HttpMethod: the stand-in Graph answers reads only.
 */
package com.facebook;

public enum HttpMethod {
    /**
     * Only GET; the SDK also has POST and DELETE.
     */
    GET
}
