/*
 * Rebuilds a ShareCameraItem from a Parcel using its Parcel constructor and allocates
 * ShareCameraItem arrays of the requested size for unparceling.
 */
package com.videogo.restful.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

final class ShareCameraItemCreator  implements Parcelable.Creator{

    @Override
    public Object createFromParcel(Parcel source) {
        return new ShareCameraItem(source);
    }

    @Override
    public Object[] newArray(int size) {
        return new ShareCameraItem[size];
    }
}
