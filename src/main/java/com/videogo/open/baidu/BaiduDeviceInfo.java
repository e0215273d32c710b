package com.videogo.open.baidu;

import android.os.Parcel;
import android.os.Parcelable;

import com.videogo.open.common.IOpenDeviceInfo;

/**
 * 百度云设备信息: a device as the Baidu cloud knows it (its id there and its description).
 */
public class BaiduDeviceInfo implements IOpenDeviceInfo {

    public static final Parcelable.Creator CREATOR = new BaiduDeviceInfoCreator();

    private String deviceId;

    private String description;

    public BaiduDeviceInfo() {
    }

    BaiduDeviceInfo(Parcel parcel) {
        deviceId = parcel.readString();
        description = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(deviceId);
        parcel.writeString(description);
    }
}
