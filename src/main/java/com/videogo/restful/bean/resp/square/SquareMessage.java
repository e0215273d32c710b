/*
 * Parcelable wrapper around one public SquareVideoInfo field, passed through a Parcel as a single
 * tagged value.
 */
package com.videogo.restful.bean.resp.square;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A message of the video square, with the video it is about.
 */
public class SquareMessage implements Parcelable {

    public static final Parcelable.Creator CREATOR = new SquareMessageCreator();

    public SquareVideoInfo video;

    public SquareMessage() {
    }

    SquareMessage(Parcel in) {
        // readValue needs the SquareVideoInfo class loader to rebuild the object; a null written
        // by writeValue comes back as null.
        video = (SquareVideoInfo) in.readValue(SquareVideoInfo.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(video);
    }
}
