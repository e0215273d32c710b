/*
 * Recreates an AlgorithmInfo from a Parcel via its Parcel constructor and allocates AlgorithmInfo
 * arrays of the requested size when unparceling.
 */
package com.videogo.restful.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

final class AlgorithmInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        return new AlgorithmInfo(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return new AlgorithmInfo[size];
    }
}
