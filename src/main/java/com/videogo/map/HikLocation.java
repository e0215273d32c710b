package com.videogo.map;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 定位结果: a location fix with the kind of fix it was and the address found for it.
 */
public class HikLocation extends Location {

    public static final Parcelable.Creator CREATOR = new HikLocationCreator();

    /** 定位类型 (the kind of fix, as the locating service reports it) */
    int locationType;

    /** 地址 */
    String address;

    public HikLocation(Location location) {
        super(location);
    }

    /**
     * Location fields first, then locationType, then address (the order HikLocationCreator reads).
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeInt(locationType);
        parcel.writeString(address);
    }
}
