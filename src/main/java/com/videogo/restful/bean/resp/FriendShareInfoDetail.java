/*
 * Extends FriendShareInfo with three lists: friends, shared cameras and shared devices. It offers
 * setters only and stores the lists it is given.
 */
package com.videogo.restful.bean.resp;

import com.videogo.restful.bean.resp.friend.FriendInfo;

import java.util.List;

public class FriendShareInfoDetail extends FriendShareInfo {
    private List<FriendInfo> friends;
    private List<FriendShareCameraInfo> cameraInfos;
    private List<FriendShareDeviceInfo> deviceInfos;
    public final void setFriends(List<FriendInfo> friends) {
        this.friends = friends;
    }

    public final void setCameraInfos(List<FriendShareCameraInfo> cameraInfos) {
        this.cameraInfos = cameraInfos;
    }

    public final void setDeviceInfos(List<FriendShareDeviceInfo> deviceInfos) {
        this.deviceInfos = deviceInfos;
    }
}
