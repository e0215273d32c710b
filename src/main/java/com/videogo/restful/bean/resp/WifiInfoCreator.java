/*
 * Recreates a WifiInfo from a Parcel through its Parcel constructor and allocates WifiInfo arrays
 * of the requested size.
 */
package com.videogo.restful.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

final class WifiInfoCreator implements Parcelable.Creator{

    @Override
    public Object createFromParcel(Parcel source) {
        return new WifiInfo(source);
    }

    @Override
    public Object[] newArray(int size) {
        return new WifiInfo[size];
    }
}
