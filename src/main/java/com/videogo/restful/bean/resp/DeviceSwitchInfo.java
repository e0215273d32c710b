/*
 * One device switch as a Parcelable, with both fields tagged by a NameAlias equal to the field's
 * own name. writeToParcel writes the int type and then the boolean enable as an int. The Parcel
 * constructor reads them back in that same order.
 */
package com.videogo.restful.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.videogo.restful.annotation.NameAlias;

/**
 * One switch of a device (its type and whether it is on), as the device list sends it.
 */
@NameAlias
public class DeviceSwitchInfo implements Parcelable {

    public static final Parcelable.Creator CREATOR = new DeviceSwitchInfoCreator();

    @NameAlias(value = "type")
    private int type;

    @NameAlias(value = "enable")
    private boolean enable;

    public DeviceSwitchInfo() {
    }

    DeviceSwitchInfo(Parcel in) {
        this.type = in.readInt();
        // The boolean crosses the Parcel as an int: true is written as 1 and read back as true,
        // while any other int, such as 0 or 2, reads as false.
        this.enable = in.readInt() == 1;
    }

    public int getType() {
        return type;
    }

    public boolean isEnable() {
        return enable;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeInt(enable ? 1 : 0);
    }
}
