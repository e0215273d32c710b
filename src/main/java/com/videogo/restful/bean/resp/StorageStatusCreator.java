/*
 * Rebuilds a StorageStatus from a Parcel by calling its protected Parcel constructor, and
 * allocates StorageStatus arrays of the requested size.
 */
package com.videogo.restful.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

final class StorageStatusCreator implements Parcelable.Creator{

    @Override
    public Object createFromParcel(Parcel source) {
        return new StorageStatus(source);
    }

    @Override
    public Object[] newArray(int size) {
        return new StorageStatus[size];
    }
}
