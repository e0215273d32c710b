/*
 * Parcelable bean for a shared camera; whatever writeToParcel writes, the Parcel constructor must
 * read back in the same order and types.
 */
package com.videogo.restful.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A camera shared with a friend (item of "shareCameraList").
 */
public class FriendShareCameraInfo implements Parcelable {

    public static final Parcelable.Creator CREATOR = new FriendShareCameraInfoCreator();

    public FriendShareCameraInfo() {
    }

    FriendShareCameraInfo(Parcel in) {
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are packed.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
