/*
 * Holds a caller's building, floor, zone, unit and device numbers, the device type and a result
 * code, and passes them between Android components as a Parcel of seven ints. writeToParcel and
 * the Parcel constructor must use the same field order, because the ints carry no names.
 */
package com.videogo.pre.http.bean.device.transmission;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 呼叫数据
 */
public class GetCallerInfoResp implements Parcelable {

    /**
     * 楼栋号
     */
    public int buildingNo;

    /**
     * 楼层号
     */
    public int floorNo;

    /**
     * 区号
     */
    public int zoneNo;

    /**
     * 单元号
     */
    public int unitNo;

    /**
     * 设备号
     */
    public int devNo;

    /**
     * 设备类型
     */
    public int devType;

    /**
     * 错误码
     */
    public int rc;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is buildingNo, floorNo, zoneNo, unitNo, devNo, devType, rc, and the Parcel
        // constructor reads them back in this order. A new field must be appended at the same
        // place in both methods.
        dest.writeInt(this.buildingNo);
        dest.writeInt(this.floorNo);
        dest.writeInt(this.zoneNo);
        dest.writeInt(this.unitNo);
        dest.writeInt(this.devNo);
        dest.writeInt(this.devType);
        dest.writeInt(this.rc);
    }

    public GetCallerInfoResp() {
    }

    protected GetCallerInfoResp(Parcel in) {
        this.buildingNo = in.readInt();
        this.floorNo = in.readInt();
        this.zoneNo = in.readInt();
        this.unitNo = in.readInt();
        this.devNo = in.readInt();
        this.devType = in.readInt();
        this.rc = in.readInt();
    }

    /**
     * Android finds this static field by its name to rebuild instances from a Parcel. newArray
     * only allocates the array, so every slot starts as null.
     */
    public static final Parcelable.Creator<GetCallerInfoResp> CREATOR = new Parcelable.Creator<GetCallerInfoResp>() {
        @Override
        public GetCallerInfoResp createFromParcel(Parcel source) {
            return new GetCallerInfoResp(source);
        }

        @Override
        public GetCallerInfoResp[] newArray(int size) {
            return new GetCallerInfoResp[size];
        }
    };
}
