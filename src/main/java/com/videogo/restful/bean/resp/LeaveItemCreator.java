/*
 * Rebuilds a LeaveItem from a Parcel using its Parcel constructor and allocates LeaveItem arrays
 * of the requested size for Android unparceling.
 */
package com.videogo.restful.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

final class LeaveItemCreator implements Parcelable.Creator{

    @Override
    public Object createFromParcel(Parcel source) {
        return new LeaveItem(source);
    }

    @Override
    public Object[] newArray(int size) {
        return new LeaveItem[size];
    }
}
