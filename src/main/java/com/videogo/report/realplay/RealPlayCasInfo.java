/*
 * Extends the per-attempt preview record with direct-connection data: device and CAS addresses
 * plus four stage time/result pairs. applyDirectStatistics first lets the base class merge the
 * shared statistics, then copies the address values and stages 1 and 3. writeToParcel and the
 * Parcel constructor move these extra fields after the base-class block in one fixed sequence, so
 * the two must always change together.
 */
package com.videogo.report.realplay;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ezviz.statistics.DirectPreviewStatistics;
import com.videogo.exception.EZStreamClientException;
import com.videogo.restful.annotation.NameAlias;

/**
 * RealPlayCasInfo<br/>
 * 在原来RealPlayInfo的基础上增加了直连预览的字段
 */
public class RealPlayCasInfo extends RealPlayInfo{
    /**
     * 各阶段时间与结果：t1~t4
     */
    @NameAlias(value = "t1")
    public long time1 = 0;
    @NameAlias(value = "r1")
    public int status1 = 0;
    @NameAlias(value = "t2")
    public long time2 = -1;
    @NameAlias(value = "r2")
    public int status2 = 0;
    @NameAlias(value = "t3")
    public long time3 = 0;
    @NameAlias(value = "r3")
    public int status3 = 0;
    @NameAlias(value = "t4")
    public long time4 = 0;
    @NameAlias(value = "r4")
    public int status4 = 0;

    /**
     * 设备的ip
     */
    @NameAlias(value = "deviceIP")
    public String deviceIp = "";
    /**
     * 设备的port
     */
    @NameAlias(value = "devicePort")
    public int devicePort = 0;
    /**
     * Cas的ip
     */
    @NameAlias(value = "casIP")
    public String casIp = "";
    /**
     * Cas的port
     */
    @NameAlias(value = "casPort")
    public int casPort = 0;

    /**
     * 构造函数<br/>
     */
    public RealPlayCasInfo() {
        super();
    }

    protected RealPlayCasInfo(Parcel in) {
        // Base fields are read first because the base writeToParcel writes them first; the reads
        // below must mirror writeToParcel field for field, device address, then CAS address, then
        // the four stage pairs.
        super(in);
        deviceIp = in.readString();
        devicePort = in.readInt();
        casIp = in.readString();
        casPort = in.readInt();
        time1 = in.readLong();
        status1 = in.readInt();
        time2 = in.readLong();
        status2 = in.readInt();
        time3 = in.readLong();
        status3 = in.readInt();
        time4 = in.readLong();
        status4 = in.readInt();
    }

    /**
     * 合并SDK上报的直连预览统计数据
     * @param statistics 直连预览统计数据
     */
    public final void applyDirectStatistics(DirectPreviewStatistics statistics) {
        // Runs first so sequence, via, timestamps, flow and result come from the shared
        // statistics; the result also passes through RealPlayInfo.setResult and its rules.
        super.applyStatistics(statistics);

        deviceIp = statistics.deviceIP;
        devicePort = statistics.devicePort;
        // An empty or null CAS address is stored as "0" instead of the field default ""; e.g.
        // casIP "" gives casIp "0".
        casIp = TextUtils.isEmpty(statistics.casIP) ? "0" : statistics.casIP;
        casPort = statistics.casPort;
        time1 = statistics.t1;
        // Only stages 1 and 3 are filled here; time2, status2, time4 and status4 keep whatever
        // they held (time2 starts at -1, the rest at 0). Raw codes go through
        // EZStreamClientException.convertErrorCode before storage.
        status1 = EZStreamClientException.convertErrorCode(statistics.r1);
        time3 = statistics.t3;
        status3 = EZStreamClientException.convertErrorCode(statistics.r3);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Subclass fields follow the base block so the Parcel constructor can call super(in) first
        // and then read these in the same sequence.
        super.writeToParcel(dest, flags);
        dest.writeString(deviceIp);
        dest.writeInt(devicePort);
        dest.writeString(casIp);
        dest.writeInt(casPort);
        dest.writeLong(time1);
        dest.writeInt(status1);
        dest.writeLong(time2);
        dest.writeInt(status2);
        dest.writeLong(time3);
        dest.writeInt(status3);
        dest.writeLong(time4);
        dest.writeInt(status4);
    }

    public static final Parcelable.Creator<RealPlayInfo> CREATOR = new RealPlayCasInfoCreator();
}
