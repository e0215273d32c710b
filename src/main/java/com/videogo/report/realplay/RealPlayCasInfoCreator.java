/*
 * Rebuilds a RealPlayCasInfo from a Parcel through its Parcel constructor, and allocates typed
 * RealPlayCasInfo arrays for unparceling.
 */
package com.videogo.report.realplay;

import android.os.Parcel;
import android.os.Parcelable;

final class RealPlayCasInfoCreator implements Parcelable.Creator {
    RealPlayCasInfoCreator() {
    }

    public final Object createFromParcel(Parcel parcel) {
        return new RealPlayCasInfo(parcel);
    }

    public final Object[] newArray(int size) {
        return new RealPlayCasInfo[size];
    }
}
