/*
 * Turns Parcel data back into a RealPlayInfo through its Parcel constructor, and creates
 * RealPlayInfo arrays of the requested size.
 */
package com.videogo.report.realplay;

import android.os.Parcel;
import android.os.Parcelable;

final class RealPlayInfoCreator implements Parcelable.Creator {
    RealPlayInfoCreator() {
    }

    public final Object createFromParcel(Parcel parcel) {
        return new RealPlayInfo(parcel);
    }

    public final Object[] newArray(int size) {
        return new RealPlayInfo[size];
    }
}
