/*
 * Rebuilds a VideoQuality from a Parcel using its Parcel constructor and allocates VideoQuality
 * arrays of the requested size for unparceling.
 */
package com.videogo.restful.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

final class VideoQualityCreator implements Parcelable.Creator{

    @Override
    public Object createFromParcel(Parcel source) {
        return new VideoQuality(source);
    }

    @Override
    public Object[] newArray(int size) {
        return new VideoQuality[size];
    }
}
