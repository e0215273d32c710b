/*
 * Parcelable creator behind SquareVideoInfo.CREATOR: builds each SquareVideoInfo through its
 * protected Parcel constructor and allocates SquareVideoInfo arrays of the requested size.
 */
package com.videogo.restful.bean.resp.square;

import android.os.Parcel;
import android.os.Parcelable;

final class SquareVideoInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        return new SquareVideoInfo(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return new SquareVideoInfo[size];
    }
}
