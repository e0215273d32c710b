/*
 * Push message deletion request naming a push by id, token, type and status.
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

public class DelPushMsg extends BaseInfo {
    private String pushId;
    /**
     * Both int fields read 0 until set, so an unset type or status cannot be told from an explicit
     * 0.
     */
    private int pushStatus;
    /**
     * Kept apart from the session id that BaseInfo supplies.
     */
    private String pushToken;
    private int pushType;

    public final String getPushId() {
        return this.pushId;
    }

    public final int getPushStatus() {
        return this.pushStatus;
    }

    public final String getPushToken() {
        return this.pushToken;
    }

    public final int getPushType() {
        return this.pushType;
    }

    public final void setPushId(String pushId) {
        this.pushId = pushId;
    }

    public final void setPushStatus(int pushStatus) {
        this.pushStatus = pushStatus;
    }

    public final void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    public final void setPushType(int pushType) {
        this.pushType = pushType;
    }
}
