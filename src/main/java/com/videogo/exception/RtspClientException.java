package com.videogo.exception;

/** An error of the RTSP client (codes from 340000). */
public class RtspClientException extends VideoGoException {
    public RtspClientException(String message, int errorCode) {
        super(message, errorCode);
    }

    public RtspClientException(String message, int errorCode, int retryCount) {
        super(message, errorCode, retryCount);
    }
}
