/*
 * Single message request identified by one message id string, plus the common fields.
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

public class GetSingleMsg extends BaseInfo {
    private String msgId;

    public final String getMsgId() {
        return this.msgId;
    }

    public final void setMsgId(String msgId) {
        this.msgId = msgId;
    }
}
