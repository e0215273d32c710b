/*
 * Recreates a RealPlayP2PInfo by passing the Parcel to its constructor, and allocates
 * RealPlayP2PInfo arrays when Android unparcels them.
 */
package com.videogo.report.realplay;

import android.os.Parcel;
import android.os.Parcelable;

final class RealPlayP2PInfoCreator implements Parcelable.Creator {
    RealPlayP2PInfoCreator() {
    }

    public final Object createFromParcel(Parcel parcel) {
        return new RealPlayP2PInfo(parcel);
    }

    public final Object[] newArray(int size) {
        return new RealPlayP2PInfo[size];
    }
}
