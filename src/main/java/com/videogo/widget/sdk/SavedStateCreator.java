/*
 * Parcelable creator for AbsSpinner.SavedState: it builds one by reading a parcel, or allocates an
 * empty array of the requested size.
 */
package com.videogo.widget.sdk;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        return new AbsSpinner.SavedState(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return new AbsSpinner.SavedState[size];
    }
}
