/*
 * Stream client errors; with only a message the code is 400000, otherwise the given code and retry
 * count.
 */
package com.videogo.exception;

/** An error of the stream client. */
public class StreamClientException extends VideoGoException {
    public StreamClientException(String message) {
        super(message, 400000);
    }

    public StreamClientException(String message, int errorCode, int retryCount) {
        super(message, errorCode, retryCount);
    }
}
