/*
 * Parcelable bean for a notice; the Parcel constructor must mirror writeToParcel field for field
 * and in the same order.
 */
package com.videogo.restful.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A notice message of the message centre.
 */
public class NoticeMessage implements Parcelable {

    public static final Parcelable.Creator CREATOR = new NoticeMessageCreator();

    public NoticeMessage() {
    }

    NoticeMessage(Parcel in) {
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are packed.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
