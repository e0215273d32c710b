/*
 * Raw Parcelable.Creator that rebuilds ShareFriendDeviceItem objects from a Parcel and allocates
 * typed arrays of them.
 */
package com.videogo.restful.bean.req;

import android.os.Parcel;
import android.os.Parcelable;

final class ShareFriendDeviceItemCreator implements Parcelable.Creator{

	@Override
	public final Object createFromParcel(Parcel source) {
		return new ShareFriendDeviceItem(source);
	}

	@Override
	public final Object[] newArray(int size) {
		return new ShareFriendDeviceItem[size];
	}

}
