/*
 * Android Parcelable creator for BaseVideoInfo: hands each Parcel to BaseVideoInfo's Parcel
 * constructor and allocates BaseVideoInfo arrays of the requested size.
 */
package com.videogo.restful.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @see BaseVideoInfo
 */
final class BaseVideoInfoCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel in) {
        return new BaseVideoInfo(in);
    }

    @Override
    public Object[] newArray(int size) {
        return new BaseVideoInfo[size];
    }
}
