package com.videogo.exception;

/** An error of the CAS client (the library's code plus 380000). */
public class CASClientSDKException extends VideoGoException {
    public CASClientSDKException(String message, int errorCode) {
        super(message, errorCode);
    }

    public CASClientSDKException(String message, int errorCode, int retryCount) {
        super(message, errorCode, retryCount);
    }
}
