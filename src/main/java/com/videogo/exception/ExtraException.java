package com.videogo.exception;

/** A local validation error (codes from 410000). */
public class ExtraException extends VideoGoException {
    public ExtraException(String message, int errorCode) {
        super(message, errorCode);
    }
}
