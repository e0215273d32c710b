package com.videogo.exception;

/** An error of the peer-to-peer client (codes from 350000). */
public class PPVClientException extends VideoGoException {
    public PPVClientException(String message, int errorCode) {
        super(message, errorCode);
    }
}
