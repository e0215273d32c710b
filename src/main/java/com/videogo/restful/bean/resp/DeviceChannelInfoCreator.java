/*
 * Android Parcelable creator for DeviceChannelInfo: passes each Parcel to its Parcel constructor
 * and allocates DeviceChannelInfo arrays of the requested size.
 */
package com.videogo.restful.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

final class DeviceChannelInfoCreator implements Parcelable.Creator{

    @Override
    public Object createFromParcel(Parcel source) {
        return new DeviceChannelInfo(source);
    }

    @Override
    public Object[] newArray(int size) {
        return new DeviceChannelInfo[size];
    }
}
