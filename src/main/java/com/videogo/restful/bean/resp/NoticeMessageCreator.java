/*
 * Recreates a NoticeMessage from a Parcel through its Parcel constructor and allocates
 * NoticeMessage arrays of the requested size when unparceling.
 */
package com.videogo.restful.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

final class NoticeMessageCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        return new NoticeMessage(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return new NoticeMessage[size];
    }
}
