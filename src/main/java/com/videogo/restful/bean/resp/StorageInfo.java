/*
 * Holds one storage volume's index, type, capacity, status, bad-sector status, first recording
 * time and health value. NameAlias maps response keys onto these fields, and the object is carried
 * across Android Parcels; StorageStatus parcels a whole list of them through CREATOR.
 */
package com.videogo.restful.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.videogo.restful.annotation.NameAlias;

/**
 * 设备存储信息项
 */
@NameAlias
public class StorageInfo implements Parcelable {
    /**
     * 索引
     */
    @NameAlias(value = "index")
    public int index;
    /**
     * 类型
     */
    @NameAlias(value = "type")
    public int type;
    /**
     * 容量
     */
    @NameAlias(value = "capacity")
    public long capacity;

    /**
     * 状态
     */
    @NameAlias(value = "status")
    public int status;
    /**
     * 坏道状态
     */
    @NameAlias(value = "hdStatus")
    public int hdStatus;
    /**
     * 首次录像时间
     */
    @NameAlias(value = "firstRecordTime")
    public String firstRecordTime;
    /**
     * 健康度值
     */
    @NameAlias(value = "healthLevel")
    public int healthLevel;

    /**
     * StorageStatus passes this to createTypedArrayList when it reads its storage list.
     */
    public static final Creator<StorageInfo> CREATOR = new StorageInfoCreator();

    public StorageInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order and types (int, int, long, int, int, String, int) must match the Parcel
        // constructor exactly; a field added or moved on one side only shifts every later read.
        dest.writeInt(index);
        dest.writeInt(type);
        dest.writeLong(capacity);
        dest.writeInt(status);
        dest.writeInt(hdStatus);
        dest.writeString(firstRecordTime);
        dest.writeInt(healthLevel);
    }

    protected StorageInfo(Parcel in) {
        index = in.readInt();
        type = in.readInt();
        capacity = in.readLong();
        status = in.readInt();
        hdStatus = in.readInt();
        firstRecordTime = in.readString();
        healthLevel = in.readInt();
    }
}
