package com.videogo.restful.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One detection algorithm of a device and its setting (an item of AlgorithmConfig).
 */
public class AlgorithmInfo implements Parcelable {

    public static final Parcelable.Creator CREATOR = new AlgorithmInfoCreator();

    public AlgorithmInfo() {
    }

    AlgorithmInfo(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
