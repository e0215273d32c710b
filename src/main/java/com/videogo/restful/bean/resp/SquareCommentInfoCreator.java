/*
 * Recreates a SquareCommentInfo from a Parcel through its Parcel constructor and allocates
 * SquareCommentInfo arrays of the requested size when unparceling.
 */
package com.videogo.restful.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

final class SquareCommentInfoCreator implements Parcelable.Creator{
    @Override
    public Object createFromParcel(Parcel in) {
        return new SquareCommentInfo(in);
    }

    @Override
    public Object[] newArray(int size) {
        return new SquareCommentInfo[size];
    }
}
