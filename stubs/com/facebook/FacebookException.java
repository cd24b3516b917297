/*
 * Stand-in for the Facebook SDK's FacebookException: what a failed stand-in sign-in reports.
 */
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
