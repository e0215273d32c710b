/*
 * Parcelable pair of a detector sub-serial and a device sub-serial; only the device sub-serial has
 * a getter.
 */
package com.videogo.restful.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.videogo.restful.annotation.NameAlias;

/**
 * Camera bind info.
*/

public class BindCameraItem implements Parcelable {

    /**
     * Reads detectorSubSerial and then devSubSerial, the same order writeToParcel writes them;
     * swapping either side swaps the two values.
     */
    protected BindCameraItem(Parcel in) {
        detectorSubSerial = in.readString();
        devSubSerial = in.readString();
    }

    public static final Creator<BindCameraItem> CREATOR = new BindCameraItemCreator();

    @NameAlias(value = "detectorSubSerial")
    private String detectorSubSerial;

    @NameAlias(value = "devSubSerial")
    private String devSubSerial;

    public BindCameraItem() {
    }

    public final String getDevSubSerial() {
        return devSubSerial;
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(detectorSubSerial);
        dest.writeString(devSubSerial);
    }
}
