/*
 * Reports a device's storage result, formatting progress and list of StorageInfo volumes, mapped
 * from response keys by NameAlias. The list is parcelled item by item through each StorageInfo's
 * own writeToParcel and StorageInfo.CREATOR.
 */
package com.videogo.restful.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.videogo.restful.annotation.NameAlias;

import java.util.List;

/**
 * 设备存储状态信息
 */
public class StorageStatus implements Parcelable {
    /**
     * 结果
     */
    @NameAlias(value = "result")
    public String result;
    /**
     * 格式化进度
     */
    @NameAlias(value = "formatingRate")
    public String formatingRate;
    /**
     * 存储卷列表信息
     */
    @NameAlias(value = "storageList")
    public List<StorageInfo> storageList;
    public static final Creator<StorageStatus> CREATOR = new StorageStatusCreator();

    public StorageStatus() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(result);
        dest.writeString(formatingRate);
        // writeTypedList writes a count of -1 for a null list, and createTypedArrayList reads that
        // back as null, so an absent list survives the round trip.
        dest.writeTypedList(storageList);
    }

    protected StorageStatus(Parcel in) {
        result = in.readString();
        formatingRate = in.readString();
        storageList = in.createTypedArrayList(StorageInfo.CREATOR);
    }
}
