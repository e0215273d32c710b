package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

/**
 * The fields of one request form.
 */
public class MarkLeaveReadMsg extends BaseInfo {

    private String messageId;

    public String getMessageId() {
        return messageId;
    }
}
