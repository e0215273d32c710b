/*
 * Lets Android's Parcel machinery recreate DeviceCameraPair objects through its parcel
 * constructor, and supplies typed, null-filled arrays.
 */
package com.videogo.device;

import android.os.Parcel;
import android.os.Parcelable;

/** Rebuilds a DeviceCameraPair from a parcel. */
public class DeviceCameraPairCreator implements Parcelable.Creator<DeviceCameraPair> {
    @Override
    public DeviceCameraPair createFromParcel(Parcel in) {
        return new DeviceCameraPair(in);
    }

    @Override
    public DeviceCameraPair[] newArray(int size) {
        return new DeviceCameraPair[size];
    }
}
