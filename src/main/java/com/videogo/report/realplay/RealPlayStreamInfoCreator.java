package com.videogo.report.realplay;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a RealPlayStreamInfo by calling its Parcel constructor.
 */
final class RealPlayStreamInfoCreator implements Parcelable.Creator {
    RealPlayStreamInfoCreator() {
    }

    public final Object createFromParcel(Parcel parcel) {
        return new RealPlayStreamInfo(parcel);
    }

    public final Object[] newArray(int size) {
        return new RealPlayStreamInfo[size];
    }
}
