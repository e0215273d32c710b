/*
 * Android Parcelable creator for SquareCameraInfo: passes each Parcel to its Parcel constructor
 * and allocates SquareCameraInfo arrays of the requested size.
 */
package com.videogo.restful.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

final class SquareCameraInfoCreator implements Parcelable.Creator{

    @Override
    public Object createFromParcel(Parcel source) {
        return new SquareCameraInfo(source);
    }

    @Override
    public Object[] newArray(int size) {
        return new SquareCameraInfo[size];
    }
}
