/*
 * Parcelable pair of a device serial and a channel number, with a nested ShareTime that carries a
 * start and an end time as longs. Each class packs its own fields in writeToParcel and unpacks
 * them in its Parcel constructor in the same order. The outer object does not write a ShareTime,
 * so the two travel through a Parcel separately.
 */
package com.videogo.restful.bean.req;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A device shared with a friend: its serial and the shared channel.
 */
public class ShareFriendDeviceItem implements Parcelable {

    /**
     * Android looks up this public static field by the exact name CREATOR when rebuilding the
     * object from a Parcel.
     */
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
            // The read order must match writeToParcel: startTime first, then endTime, or the two
            // values are swapped.
            this.startTime = in.readLong();
            this.endTime = in.readLong();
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
        // The string is read before the int because writeToParcel writes deviceSerial first and
        // channelNo second; a null serial round-trips as null.
        this.deviceSerial = in.readString();
        this.channelNo = in.readInt();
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
