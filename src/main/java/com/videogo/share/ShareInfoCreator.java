/*
 * Parcelable creator that rebuilds ShareInfo from a parcel and allocates ShareInfo arrays.
 */
package com.videogo.share;

import android.os.Parcel;
import android.os.Parcelable;

final class ShareInfoCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel in) {
		return new ShareInfo(in);
	}

	@Override
	public final Object[] newArray(int size) {
		return new ShareInfo[size];
	}
}
