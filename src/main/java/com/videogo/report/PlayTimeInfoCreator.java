/*
 * Lets a Parcel rebuild PlayTimeInfo through its protected constructor and create typed arrays of
 * it.
 */
package com.videogo.report;

import android.os.Parcel;
import android.os.Parcelable;

final class PlayTimeInfoCreator implements Parcelable.Creator {
    public final Object[] newArray(int size) {
        return new PlayTimeInfo[size];
    }

    public final Object createFromParcel(Parcel in) {
        return new PlayTimeInfo(in);
    }
}
