/*
 * Rebuilds an AlgorithmConfig from a Parcel through its Parcel constructor and allocates
 * AlgorithmConfig arrays of the requested size for Android unparceling.
 */
package com.videogo.restful.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

final class AlgorithmConfigCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        return new AlgorithmConfig(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return new AlgorithmConfig[size];
    }
}
