package com.videogo.exception;

/** An error of the SDK's own checks (codes from 400000); without a code, 400000. */
public class ErrorCodeException extends VideoGoException {
    public ErrorCodeException(String message) {
        super(message, 400000);
    }

    public ErrorCodeException(int errorCode) {
        super(null, errorCode);
    }

    public ErrorCodeException(String message, int errorCode) {
        super(message, errorCode);
    }
}
