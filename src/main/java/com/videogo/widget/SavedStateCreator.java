/*
 * Parcelable.Creator that rebuilds PagerSlidingTabStrip.SavedState objects from a Parcel and
 * allocates arrays of that type, as the platform's parcel restoring requires.
 */
package com.videogo.widget;

import android.os.Parcel;
import android.os.Parcelable;

// the creator
final class SavedStateCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(final Parcel in) {
		return new PagerSlidingTabStrip.SavedState(in);
	}

	@Override
	public final Object[] newArray(final int size) {
		return new PagerSlidingTabStrip.SavedState[size];
	}

}
