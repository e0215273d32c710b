/*
 * Android Parcelable creator for FavoriteVideoInfo: hands each Parcel to FavoriteVideoInfo's
 * Parcel constructor and allocates FavoriteVideoInfo arrays of the requested size when
 * unparceling.
 */
package com.videogo.restful.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 收藏视频项信息{@link FavoriteVideoInfo}
 */
final class FavoriteVideoInfoCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel in) {
        return new FavoriteVideoInfo(in);
    }

    @Override
    public Object[] newArray(int size) {
        return new FavoriteVideoInfo[size];
    }
}
