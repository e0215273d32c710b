/*
 * Parcelable creator behind FriendInfo.CREATOR: builds each FriendInfo through its protected
 * Parcel constructor, reachable from this package, and allocates FriendInfo arrays of the
 * requested size.
 */
package com.videogo.restful.bean.resp.friend;

import android.os.Parcel;
import android.os.Parcelable;

final class FriendInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        return new FriendInfo(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return new FriendInfo[size];
    }
}
