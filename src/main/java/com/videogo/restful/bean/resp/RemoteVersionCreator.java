/*
 * Rebuilds a RemoteVersion from a Parcel using its Parcel constructor and allocates RemoteVersion
 * arrays of the requested size for Android unparceling.
 */
package com.videogo.restful.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

final class RemoteVersionCreator implements Parcelable.Creator{
    @Override
    public Object createFromParcel(Parcel source) {
        return new RemoteVersion(source);
    }

    @Override
    public Object[] newArray(int size) {
        return new RemoteVersion[size];
    }
}
