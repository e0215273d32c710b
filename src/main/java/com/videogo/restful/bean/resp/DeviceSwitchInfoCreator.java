/*
 * Android Parcelable creator for DeviceSwitchInfo: passes each Parcel to its Parcel constructor
 * and allocates DeviceSwitchInfo arrays of the requested size.
 */
package com.videogo.restful.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

final class DeviceSwitchInfoCreator implements Parcelable.Creator{

    @Override
    public Object createFromParcel(Parcel source) {
        return new DeviceSwitchInfo(source);
    }

    @Override
    public Object[] newArray(int size) {
        return new DeviceSwitchInfo[size];
    }
}
