package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

/**
 * The fields of one request form.
 */
public class SaveLeaveReply extends BaseInfo {

    private String messageId;
    private String replier;
    private String replyContent;
    private int replyStatus;
    private int replyTarget;
    private int replyType;

    public String getMessageId() {
        return messageId;
    }

    public String getReplier() {
        return replier;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public int getReplyStatus() {
        return replyStatus;
    }

    public int getReplyTarget() {
        return replyTarget;
    }

    public int getReplyType() {
        return replyType;
    }
}
