/*
 * Response holder that pairs a FriendAddData with a FriendInfo; both are only assigned through the
 * setters below and are never read within this class.
 */
package com.videogo.restful.bean.resp.friend;

public class FriendAddResult {

    private FriendAddData addData;

    private FriendInfo friendInfo;

    public final void setAddData(FriendAddData addData) {
        this.addData = addData;
    }

    public final void setFriendInfo(FriendInfo friendInfo) {
        this.friendInfo = friendInfo;
    }

}
