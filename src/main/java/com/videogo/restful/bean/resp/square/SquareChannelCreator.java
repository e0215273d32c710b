/*
 * Parcelable creator that rebuilds a SquareChannel through its Parcel constructor and allocates
 * SquareChannel arrays of the requested size.
 */
package com.videogo.restful.bean.resp.square;

import android.os.Parcel;
import android.os.Parcelable;

final class SquareChannelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        return new SquareChannel(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return new SquareChannel[size];
    }
}
