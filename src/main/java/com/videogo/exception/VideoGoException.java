package com.videogo.exception;

/**
 * Base of the SDK's errors: an error code (the SDK's offset plus the library's or server's own
 * code), the server's description where there is one, the retry count of the operation that
 * failed, and an object the thrower attaches for the catcher.
 */
public class VideoGoException extends Exception {
    private final int errorCode;
    private final String errorDescription;
    private final int retryCount;
    private Object object;

    public VideoGoException(int errorCode) {
        this(null, errorCode, null, 0);
    }

    public VideoGoException(String message, int errorCode) {
        this(message, errorCode, null, 0);
    }

    public VideoGoException(String message, int errorCode, int retryCount) {
        this(message, errorCode, null, retryCount);
    }

    public VideoGoException(String message, int errorCode, String errorDescription) {
        this(message, errorCode, errorDescription, 0);
    }

    public VideoGoException(String message, int errorCode, String errorDescription, int retryCount) {
        super(message);
        this.errorCode = errorCode;
        this.errorDescription = errorDescription;
        this.retryCount = retryCount;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    /** The server's description where it gave one, else the message of the failed operation. */
    public String getErrorMessage() {
        return errorDescription != null ? errorDescription : getMessage();
    }

    public int getRetryCount() {
        return retryCount;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }
}
