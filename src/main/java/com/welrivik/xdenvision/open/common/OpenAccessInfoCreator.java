/*
 * The Parcelable.Creator behind OpenAccessInfo.CREATOR; it rebuilds instances from a parcel and
 * allocates typed arrays.
 */
package com.welrivik.xdenvision.open.common;

import android.os.Parcel;
import android.os.Parcelable;

final class OpenAccessInfoCreator implements Parcelable.Creator<OpenAccessInfo> {
  public final OpenAccessInfo createFromParcel(Parcel source) {
    return new OpenAccessInfo(source);
  }

  public final OpenAccessInfo[] newArray(int size) {
    return new OpenAccessInfo[size];
  }
}
