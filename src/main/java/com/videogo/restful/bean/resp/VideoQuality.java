/*
 * Parcelable bean for one quality; the Parcel constructor must read back exactly what
 * writeToParcel writes, in order.
 */
package com.videogo.restful.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A stream quality a camera offers.
 */
public class VideoQuality implements Parcelable {

    public static final Parcelable.Creator CREATOR = new VideoQualityCreator();

    public VideoQuality() {
    }

    VideoQuality(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
