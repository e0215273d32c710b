/*
 * Holds one shared camera entry (uuid, time range, device serial, channel, password, view and like
 * counts, URL) and moves it between Android components as a Parcelable. Fields are filled through
 * setters or the Parcel constructor; no getters are declared. The Parcel constructor reads strings
 * and ints in exactly the order writeToParcel writes them. Any change to one method must be made
 * in the other too, or every later field receives a shifted value.
 */
package com.videogo.restful.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.videogo.restful.annotation.NameAlias;

public class ShareCameraItem implements Parcelable {

    @NameAlias(value = "uuid")
    private String uuid;

    @NameAlias(value = "beginTime")
    private String beginTime;

    @NameAlias(value = "endTime")
    private String endTime;

    /**
     * The field is named deviceSn, but its NameAlias value is "deviceSN", which differs only in
     * case.
     */
    @NameAlias(value = "deviceSN")
    private String deviceSn;

    @NameAlias(value = "channelNo")
    private int channelNo;

    @NameAlias(value = "password")
    private String password;

    @NameAlias(value = "viewedCount")
    private int viewedCount;

    @NameAlias(value = "viewingCount")
    private int viewingCount;

    @NameAlias(value = "likeCount")
    private int likeCount;

    @NameAlias(value = "url")
    private String url;

    /**
     * extraInfo has no NameAlias and no setter; only the Parcel constructor assigns it, so
     * otherwise it stays null.
     */
    private String extraInfo;

    public ShareCameraItem() {
    }

    public final void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public final void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public final void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public final void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    public final void setChannelNo(int channelNo) {
        this.channelNo = channelNo;
    }

    public final void setPassword(String password) {
        this.password = password;
    }

    public final void setViewedCount(int viewedCount) {
        this.viewedCount = viewedCount;
    }

    public final void setViewingCount(int viewingCount) {
        this.viewingCount = viewingCount;
    }

    public final void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    protected ShareCameraItem(Parcel in) {
        uuid = in.readString();
        beginTime = in.readString();
        endTime = in.readString();
        deviceSn = in.readString();
        channelNo = in.readInt();
        password = in.readString();
        viewedCount = in.readInt();
        viewingCount = in.readInt();
        likeCount = in.readInt();
        url = in.readString();
        // Read last, matching its position at the end of writeToParcel.
        extraInfo = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(uuid);
        parcel.writeString(beginTime);
        parcel.writeString(endTime);
        parcel.writeString(deviceSn);
        parcel.writeInt(channelNo);
        parcel.writeString(password);
        parcel.writeInt(viewedCount);
        parcel.writeInt(viewingCount);
        parcel.writeInt(likeCount);
        parcel.writeString(url);
        parcel.writeString(extraInfo);
    }

    /**
     * Android finds this public static CREATOR by name to rebuild items; here it is a
     * ShareCameraItemCreator.
     */
    public static final Creator<ShareCameraItem> CREATOR = new ShareCameraItemCreator();

}
