/*
 * Parcelable factory that rebuilds a BaseMessageInfo through its Parcel constructor and allocates
 * typed arrays.
 */
package com.videogo.alarm;

import android.os.Parcel;
import android.os.Parcelable;

final class BaseMessageInfoCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel in) {
		return new BaseMessageInfo(in);
	}

	@Override
	public Object[] newArray(int size) {
		return new BaseMessageInfo[size];
	}

}
