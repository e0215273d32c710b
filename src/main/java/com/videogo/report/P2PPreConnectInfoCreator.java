/*
 * Rebuilds P2PPreConnectInfo objects from a Parcel through its protected constructor and sizes
 * arrays of them.
 */
package com.videogo.report;

import android.os.Parcel;
import android.os.Parcelable;

final class P2PPreConnectInfoCreator implements Parcelable.Creator {
    public final Object[] newArray(int size) {
        return new P2PPreConnectInfo[size];
    }

    public final Object createFromParcel(Parcel in) {
        return new P2PPreConnectInfo(in);
    }
}
