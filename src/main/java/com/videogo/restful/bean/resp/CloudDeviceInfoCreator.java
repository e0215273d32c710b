/*
 * Rebuilds a CloudDeviceInfo from a Parcel using its Parcel constructor and allocates
 * CloudDeviceInfo arrays of the requested size for unparceling.
 */
package com.videogo.restful.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

final class CloudDeviceInfoCreator implements Parcelable.Creator{

    @Override
    public Object createFromParcel(Parcel source) {
        return new CloudDeviceInfo(source);
    }

    @Override
    public Object[] newArray(int size) {
        return new CloudDeviceInfo[size];
    }
}
