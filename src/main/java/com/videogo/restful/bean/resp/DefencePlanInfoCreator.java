/*
 * Rebuilds a DefencePlanInfo from a Parcel using its Parcel constructor and allocates
 * DefencePlanInfo arrays of the requested size for unparceling.
 */
package com.videogo.restful.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

final class DefencePlanInfoCreator implements Parcelable.Creator{

    @Override
    public Object createFromParcel(Parcel source) {
        return new DefencePlanInfo(source);
    }

    @Override
    public Object[] newArray(int size) {
        return new DefencePlanInfo[size];
    }
}
