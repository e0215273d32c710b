package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

/**
 * The share invite a request is about.
 */
public class InviteIdInfo extends BaseInfo {

    private String inviteId;

    public String getInviteId() {
        return inviteId;
    }

    public void setInviteId(String inviteId) {
        this.inviteId = inviteId;
    }
}
