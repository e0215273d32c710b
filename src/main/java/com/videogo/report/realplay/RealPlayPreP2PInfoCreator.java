/*
 * Unparcels a RealPlayPreP2PInfo by handing the Parcel to its constructor, and supplies
 * RealPlayPreP2PInfo arrays of the requested size on demand.
 */
package com.videogo.report.realplay;

import android.os.Parcel;
import android.os.Parcelable;

final class RealPlayPreP2PInfoCreator implements Parcelable.Creator {
    RealPlayPreP2PInfoCreator() {
    }

    public final Object createFromParcel(Parcel parcel) {
        return new RealPlayPreP2PInfo(parcel);
    }

    public final Object[] newArray(int size) {
        return new RealPlayPreP2PInfo[size];
    }
}
