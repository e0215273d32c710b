/*
 * Parcelable bean for one channel; the Parcel constructor must read back exactly what
 * writeToParcel writes, in the same order.
 */
package com.videogo.restful.bean.resp.square;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A channel (category) of the video square.
 */
public class SquareChannel implements Parcelable {

    public static final Parcelable.Creator CREATOR = new SquareChannelCreator();

    public SquareChannel() {
    }

    SquareChannel(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
