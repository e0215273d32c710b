/*
 * Rebuilds a HikLocation from a Parcel: the platform Location creator reads the Location fields
 * first, then the location type int and the address string follow, so the writer must use that
 * order.
 */
package com.videogo.map;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

final class HikLocationCreator implements android.os.Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        Location location = android.location.Location.CREATOR.createFromParcel(parcel);
        HikLocation hikLocation = new HikLocation(location);
        hikLocation.locationType = parcel.readInt();
        hikLocation.address = parcel.readString();
        return hikLocation;
    }

    @Override
    public final Object[] newArray(int size) {
        return new HikLocation[size];
    }
}
