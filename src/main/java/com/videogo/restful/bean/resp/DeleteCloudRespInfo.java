/*
 * Collects the result of a cloud file deletion, namely a status, a message, the affected file ids
 * and an error code, all written through setters.
 */
package com.videogo.restful.bean.resp;

import java.util.List;

public class DeleteCloudRespInfo {
    private int status;
    private String message;
    private List<String> fileIds;
    /**
     * Stays -100 until setErrorCode is called.
     */
    private int errorCode = -100;

    public final void setStatus(int status) {
        this.status = status;
    }

    public final void setMessage(String message) {
        this.message = message;
    }


    public final void setFileIds(List<String> fileIds) {
        this.fileIds = fileIds;
    }

    public final void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
