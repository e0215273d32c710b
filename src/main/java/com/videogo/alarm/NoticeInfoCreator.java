/*
 * Parcelable factory that rebuilds a NoticeInfo through its Parcel constructor and allocates typed
 * arrays.
 */
package com.videogo.alarm;

import android.os.Parcel;
import android.os.Parcelable;

 final class NoticeInfoCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel in) {
		return new NoticeInfo(in);
	}

	@Override
	public Object[] newArray(int size) {
		return new NoticeInfo[size];
	}

}
