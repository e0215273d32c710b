/*
 * Lets Android rebuild PlayBackRtspInfo objects from a Parcel through its Parcel constructor, and
 * make typed arrays of them.
 */
package com.videogo.report.playback;

import android.os.Parcel;
import android.os.Parcelable;

final class PlayBackRtspInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        return new PlayBackRtspInfo(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return new PlayBackRtspInfo[size];
    }

}
