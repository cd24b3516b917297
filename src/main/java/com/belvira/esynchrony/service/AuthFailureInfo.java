/*
 * Carries the server's message and numeric failure code for an authentication failure;
 * HandleAuthFailureService builds it with code 101.
 */
package com.belvira.esynchrony.service;

public class AuthFailureInfo {
    public String Message;

    public int FailureCode;

    public AuthFailureInfo(String message, int failureCode)
    {
        Message = message;

        FailureCode = failureCode;
    }
}
