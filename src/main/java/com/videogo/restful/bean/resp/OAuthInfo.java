/*
 * Parcelable bean for a linked account; the Parcel constructor must read back exactly what
 * writeToParcel writes, in order.
 */
package com.videogo.restful.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A third-party account linked to the user.
 */
public class OAuthInfo implements Parcelable {

    public static final Parcelable.Creator CREATOR = new OAuthInfoCreator();

    public OAuthInfo() {
    }

    OAuthInfo(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
