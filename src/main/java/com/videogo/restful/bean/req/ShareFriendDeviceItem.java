package com.videogo.restful.bean.req;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A device shared with a friend: its serial and the shared channel.
 */
public class ShareFriendDeviceItem implements Parcelable {

    public static final Parcelable.Creator CREATOR = new ShareFriendDeviceItemCreator();

    private String deviceSerial;

    /** The time span of a share: start and end in ms. */
    public static class ShareTime implements Parcelable {

        public static final Parcelable.Creator CREATOR = new ShareTimeCreator();

        private long startTime;

        private long endTime;

        public ShareTime() {
        }

        ShareTime(Parcel in) {
            this.startTime = in.readLong();
            this.endTime = in.readLong();
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(startTime);
            dest.writeLong(endTime);
        }
    }

    private int channelNo;

    public ShareFriendDeviceItem() {
    }

    ShareFriendDeviceItem(Parcel in) {
        this.deviceSerial = in.readString();
        this.channelNo = in.readInt();
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public int getChannelNo() {
        return channelNo;
    }

    public void setChannelNo(int channelNo) {
        this.channelNo = channelNo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(deviceSerial);
        dest.writeInt(channelNo);
    }
}
