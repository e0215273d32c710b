/*
 * Parcel creator that hands reading to the device-info class's Parcel constructor and allocates
 * typed arrays of it.
 */
package com.videogo.open.baidu;

import android.os.Parcel;
import android.os.Parcelable;

final class BaiduDeviceInfoCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
	return new BaiduDeviceInfo(parcel);
  }
  
  @Override
  public final Object[] newArray(int size) {
	return new BaiduDeviceInfo[size];
  }
}
