/*
 * Recreates a FriendShareDeviceInfo from a Parcel through its Parcel constructor and allocates
 * FriendShareDeviceInfo arrays of the requested size for unparceling.
 */
package com.videogo.restful.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

final class FriendShareDeviceInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        return new FriendShareDeviceInfo(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return new FriendShareDeviceInfo[size];
    }
}
