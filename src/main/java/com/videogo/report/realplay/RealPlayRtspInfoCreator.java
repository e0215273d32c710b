/*
 * Creates a RealPlayRtspInfo from Parcel data through its Parcel constructor, and returns
 * RealPlayRtspInfo arrays of the given length.
 */
package com.videogo.report.realplay;

import android.os.Parcel;
import android.os.Parcelable;

final class RealPlayRtspInfoCreator implements Parcelable.Creator {
    RealPlayRtspInfoCreator() {
    }

    public final Object createFromParcel(Parcel parcel) {
        return new RealPlayRtspInfo(parcel);
    }

    public final Object[] newArray(int size) {
        return new RealPlayRtspInfo[size];
    }
}
