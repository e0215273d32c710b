/*
 * Reply form of six values read through getters: messageId, senderName and deviceSerial as
 * strings, and contentType, senderType and duration as ints.
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

/**
 * The fields of one request form.
 */
public class SaveLeaveReply extends BaseInfo {

    private String messageId;
    private String senderName;
    private String deviceSerial;
    private int contentType;
    private int senderType;
    /**
     * A bare int with no unit given in this class; unset, it reads 0.
     */
    private int duration;

    public String getMessageId() {
        return messageId;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public int getContentType() {
        return contentType;
    }

    public int getSenderType() {
        return senderType;
    }

    public int getDuration() {
        return duration;
    }
}
