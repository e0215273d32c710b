/*
 * Parcelable bean for a preset; the Parcel constructor must read back exactly what writeToParcel
 * writes, in the same order.
 */
package com.videogo.restful.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A PTZ preset position of a device.
 */
public class DevicePreset implements Parcelable {

    public static final Parcelable.Creator CREATOR = new DevicePresetCreator();

    public DevicePreset() {
    }

    DevicePreset(Parcel in) {
    }

    @Override
    public int describeContents() {
        // 0 means the packed contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
