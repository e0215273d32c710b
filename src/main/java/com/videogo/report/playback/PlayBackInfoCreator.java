/*
 * Lets Android rebuild PlayBackInfo objects from a Parcel through its Parcel constructor, and make
 * typed arrays of them.
 */
package com.videogo.report.playback;

import android.os.Parcel;
import android.os.Parcelable;

final class PlayBackInfoCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel in) {
        return new PlayBackInfo(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return new PlayBackInfo[size];
    }
}
