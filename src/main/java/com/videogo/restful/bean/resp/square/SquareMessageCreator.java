/*
 * Parcelable creator that rebuilds a SquareMessage through its Parcel constructor and allocates
 * SquareMessage arrays of the requested size.
 */
package com.videogo.restful.bean.resp.square;

import android.os.Parcel;
import android.os.Parcelable;

final class SquareMessageCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        return new SquareMessage(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return new SquareMessage[size];
    }
}
