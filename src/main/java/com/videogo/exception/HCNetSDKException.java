package com.videogo.exception;

/** An error of the LAN device library (the library's code plus 330000). */
public class HCNetSDKException extends VideoGoException {
    public HCNetSDKException(String message, int errorCode) {
        super(message, errorCode);
    }
}
