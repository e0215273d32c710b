/*
 * Rebuilds a FriendShareInfo from a Parcel using its Parcel constructor and allocates
 * FriendShareInfo arrays of the requested size for unparceling.
 */
package com.videogo.restful.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

final class FriendShareInfoCreator implements Parcelable.Creator{

    @Override
    public Object createFromParcel(Parcel source) {
        return new FriendShareInfo(source);
    }

    @Override
    public Object[] newArray(int size) {
        return new FriendShareInfo[size];
    }
}
