package com.videogo.restful.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Backs StorageInfo.CREATOR; reads follow StorageInfo(Parcel) field order.
 */
final class StorageInfoCreator implements Parcelable.Creator{

    @Override
    public Object createFromParcel(Parcel source) {
        return new StorageInfo(source);
    }

    @Override
    public Object[] newArray(int size) {
        return new StorageInfo[size];
    }
}
