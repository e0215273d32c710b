package com.videogo.exception;

/** An error of the play library (the library's code plus 320000). */
public class PlaySDKException extends VideoGoException {
    public PlaySDKException(String message, int errorCode) {
        super(message, errorCode);
    }
}
