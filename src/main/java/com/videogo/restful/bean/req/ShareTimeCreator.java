/*
 * Raw Parcelable.Creator that rebuilds ShareFriendDeviceItem.ShareTime objects from a Parcel and
 * allocates typed ShareTime arrays.
 */
package com.videogo.restful.bean.req;

import android.os.Parcel;
import android.os.Parcelable;

final class ShareTimeCreator implements Parcelable.Creator{

	@Override
	public final Object createFromParcel(Parcel source) {
		return new ShareFriendDeviceItem.ShareTime(source);
	}

	@Override
	public final Object[] newArray(int size) {
		return new ShareFriendDeviceItem.ShareTime[size];
	}

}
