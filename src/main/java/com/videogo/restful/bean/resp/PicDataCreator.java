/*
 * Android Parcelable creator for the nested RouterWifiService.PicData type: passes each Parcel to
 * its Parcel constructor and allocates PicData arrays of the requested size.
 */
package com.videogo.restful.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

final class PicDataCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return new RouterWifiService.PicData(source);
    }

    @Override
    public Object[] newArray(int size) {
        return new RouterWifiService.PicData[size];
    }
}
