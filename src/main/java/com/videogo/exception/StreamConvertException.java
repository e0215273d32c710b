package com.videogo.exception;

/** An error of the stream converter. */
public class StreamConvertException extends VideoGoException {
    public StreamConvertException(String message, int errorCode) {
        super(message, errorCode);
    }
}
