/*
 * Parcelable bean for one network; the Parcel constructor must read back exactly what
 * writeToParcel writes, in order.
 */
package com.videogo.restful.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A Wi-Fi network a device reports.
 */
public class WifiInfo implements Parcelable {

    public static final Parcelable.Creator CREATOR = new WifiInfoCreator();

    public WifiInfo() {
    }

    WifiInfo(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
