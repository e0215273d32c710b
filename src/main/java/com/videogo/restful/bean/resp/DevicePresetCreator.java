/*
 * Rebuilds a DevicePreset from a Parcel using its Parcel constructor and allocates DevicePreset
 * arrays of the requested size for unparceling.
 */
package com.videogo.restful.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

final class DevicePresetCreator implements Parcelable.Creator{

    @Override
    public Object createFromParcel(Parcel source) {
        return new DevicePreset(source);
    }

    @Override
    public Object[] newArray(int size) {
        return new DevicePreset[size];
    }
}
