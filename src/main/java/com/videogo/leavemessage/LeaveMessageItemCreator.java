/*
 * Rebuilds LeaveMessageItem objects from a Parcel through its Parcel constructor and allocates
 * typed arrays for unmarshalling.
 */
package com.videogo.leavemessage;

import android.os.Parcel;
import android.os.Parcelable;

final class LeaveMessageItemCreator implements Parcelable.Creator {

	@Override
	public LeaveMessageItem createFromParcel(Parcel in) {
		return new LeaveMessageItem(in);
	}

	@Override
	public LeaveMessageItem[] newArray(int size) {
		return new LeaveMessageItem[size];
	}

}
