package com.videogo.restful.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What is shared with a friend; FriendShareInfoDetail adds the lists.
 */
public class FriendShareInfo implements Parcelable {

    public static final Parcelable.Creator CREATOR = new FriendShareInfoCreator();

    public FriendShareInfo() {
    }

    FriendShareInfo(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
