/*
 * Recreates a BindCameraItem from a Parcel through its Parcel constructor and allocates
 * BindCameraItem arrays of the requested size when unparceling.
 */
package com.videogo.restful.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

final class BindCameraItemCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        return new BindCameraItem(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return new BindCameraItem[size];
    }
}
