package com.videogo.exception;

/** An error of the cloud stream client (the client's own code plus 240000). */
public class EZStreamClientException extends VideoGoException {
    public EZStreamClientException(String message, int errorCode) {
        super(message, errorCode);
    }

    /**
     * Maps a stream client's code to the SDK's: 0 (no error) and negative codes stay, codes that
     * already carry an SDK offset (100000 and up) stay, the client's own codes get 240000 added.
     */
    public static int convertErrorCode(int code) {
        if (code <= 0 || code >= 100000) {
            return code;
        }
        return 240000 + code;
    }
}
