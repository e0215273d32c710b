/*
 * Rebuilds an OAuthInfo from a Parcel using its Parcel constructor and allocates OAuthInfo arrays
 * of the requested size for Android unparceling.
 */
package com.videogo.restful.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

final class OAuthInfoCreator implements Parcelable.Creator{

    @Override
    public Object createFromParcel(Parcel source) {
        return new OAuthInfo(source);
    }

    @Override
    public Object[] newArray(int size) {
        return new OAuthInfo[size];
    }
}
