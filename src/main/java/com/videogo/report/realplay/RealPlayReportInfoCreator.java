/*
 * Restores a RealPlayReportInfo from a Parcel through its Parcel constructor, and builds typed
 * RealPlayReportInfo arrays for Android's unparceling machinery.
 */
package com.videogo.report.realplay;

import android.os.Parcel;
import android.os.Parcelable;

final class RealPlayReportInfoCreator implements Parcelable.Creator {
    RealPlayReportInfoCreator() {
    }

    public final Object createFromParcel(Parcel parcel) {
        return new RealPlayReportInfo(parcel);
    }

    public final Object[] newArray(int size) {
        return new RealPlayReportInfo[size];
    }
}
