/*
 * Extends the per-attempt preview record with six stage time/result pairs, VTM and VTDU addresses
 * and a media request type. There is no merge method, so callers assign the public fields
 * directly. The Parcel constructor and writeToParcel carry them after the base block in a sequence
 * that interleaves addresses with stages instead of following declaration order.
 */
package com.videogo.report.realplay;

import android.os.Parcel;
import android.os.Parcelable;

import com.videogo.restful.annotation.NameAlias;

/**
 * RealPlayRtspInfo<br/>
 * 在原来RealPlayInfo的基础上增加了VTDU的字段
 */
public class RealPlayRtspInfo extends RealPlayInfo{

    /**
     * 构造函数
     */
    public RealPlayRtspInfo() {
        super();
    }

    protected RealPlayRtspInfo(Parcel in) {
        // Reads must match writeToParcel exactly: stage 1, VTM address, stages 2 and 3, VTDU
        // address, stages 4 to 6, then type; reordering one side alone shifts every later value.
        super(in);
        time1 = in.readLong();
        status1 = in.readInt();
        vtmIp = in.readString();
        vtmPort = in.readInt();
        time2 = in.readLong();
        status2 = in.readInt();
        time3 = in.readLong();
        status3 = in.readInt();
        vtduIp = in.readString();
        vtduPort = in.readInt();
        time4 = in.readLong();
        status4 = in.readInt();
        time5 = in.readLong();
        status5 = in.readInt();
        time6 = in.readLong();
        status6 = in.readInt();
        type = in.readInt();
    }

    /**
     * t1~t6：预览过程六个阶段的时间，r1~r6：对应阶段的结果
     */
    @NameAlias(value = "t1")
    public long time1 = -1;
    @NameAlias(value = "r1")
    public int status1 = 0;
    /**
     * vtmIp：vtmIp
     */
    @NameAlias(value = "vtmIP")
    public String vtmIp = "";
    /**
     * Only time1 defaults to -1; time2 to time6 default to 0.
     */
    @NameAlias(value = "t2")
    public long time2;
    @NameAlias(value = "r2")
    public int status2 = 0;
    @NameAlias(value = "t3")
    public long time3;
    @NameAlias(value = "r3")
    public int status3 = 0;
    /**
     * vtduIp：Vtdu
     */
    @NameAlias(value = "vtduIP")
    public String vtduIp = "";
    /**
     * vtmPort：VtmPort
     */
    @NameAlias(value = "vtmPort")
    public int vtmPort;
    @NameAlias(value = "t4")
    public long time4;
    @NameAlias(value = "r4")
    public int status4 = 0;
    @NameAlias(value = "t5")
    public long time5;
    @NameAlias(value = "r5")
    public int status5 = 0;
    @NameAlias(value = "t6")
    public long time6;
    /**
     * vtduPort：VtduPort
     */
    @NameAlias(value = "vtduPort")
    public int vtduPort;
    @NameAlias(value = "r6")
    public int status6 = 0;

    /**
     * 媒体请求方式
     */
    @NameAlias(value = "type")
    public int type;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base block first, matching super(in) in the Parcel constructor, then the fields in the
        // same interleaved order it reads.
        super.writeToParcel(dest, flags);
        dest.writeLong(time1);
        dest.writeInt(status1);
        dest.writeString(vtmIp);
        dest.writeInt(vtmPort);
        dest.writeLong(time2);
        dest.writeInt(status2);
        dest.writeLong(time3);
        dest.writeInt(status3);
        dest.writeString(vtduIp);
        dest.writeInt(vtduPort);
        dest.writeLong(time4);
        dest.writeInt(status4);
        dest.writeLong(time5);
        dest.writeInt(status5);
        dest.writeLong(time6);
        dest.writeInt(status6);
        dest.writeInt(type);
    }

    public static final Parcelable.Creator<RealPlayRtspInfo> CREATOR = new RealPlayRtspInfoCreator();
}
