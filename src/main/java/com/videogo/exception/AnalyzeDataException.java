package com.videogo.exception;

/** An error while reading a media file's data. */
public class AnalyzeDataException extends VideoGoException {
    public AnalyzeDataException(String message, int errorCode) {
        super(message, errorCode);
    }
}
