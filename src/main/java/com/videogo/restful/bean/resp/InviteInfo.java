/*
 * Holds one invite record with NameAlias-tagged fields and getters only, so values reach it by
 * some means other than its own methods.
 */
package com.videogo.restful.bean.resp;

import com.videogo.restful.annotation.NameAlias;

public class InviteInfo {
    /**
     * Here the tag value "id" differs from the field name inviteId; the tag is the key this field
     * is matched to.
     */
    @NameAlias(
            value = "id"
    )
    private String inviteId;
    @NameAlias(
            value = "userId"
    )
    private String userId;
    @NameAlias(
            value = "channelName"
    )
    private String channelName;
    @NameAlias(
            value = "myDesc"
    )
    private String myDesc;
    @NameAlias(
            value = "gmtModified"
    )
    private String gmtModified;
    public final String getInviteId() {
        return this.inviteId;
    }
    public final String getUserId() {
        return this.userId;
    }
    public final String getChannelName() {
        return this.channelName;
    }
    public final String getMyDesc() {
        return this.myDesc;
    }
    public final String getGmtModified() {
        return this.gmtModified;
    }
}
