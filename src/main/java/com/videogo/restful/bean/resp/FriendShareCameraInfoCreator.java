/*
 * Recreates a FriendShareCameraInfo from a Parcel through its Parcel constructor and allocates
 * FriendShareCameraInfo arrays of the requested size for unparceling.
 */
package com.videogo.restful.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

final class FriendShareCameraInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        return new FriendShareCameraInfo(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return new FriendShareCameraInfo[size];
    }
}
