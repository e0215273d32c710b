/*
 * Extends the per-attempt preview record with peer-to-peer connection details: connect and
 * disconnect counts, CAS, STUN and device addresses, four stage time/result pairs and a
 * description. There is no merge method here, so callers set the public fields directly. The
 * Parcel constructor and writeToParcel carry the extra fields after the base block in one fixed
 * sequence that both sides must share.
 */
package com.videogo.report.realplay;

import android.os.Parcel;
import android.os.Parcelable;

import com.videogo.restful.annotation.NameAlias;

/**
 * RealPlayP2PInfo<br/>
 * 在原来RealPlayInfo的基础上增加了p2p链接的字段
 */
public class RealPlayP2PInfo extends RealPlayInfo {

    /**
     * 连接次数
     */
    @NameAlias(value = "cnt")
    public int connectCount;
    /**
     * 断线次数
     */
    @NameAlias(value = "dnt")
    public int disconnectCount;

    /**
     * casIP: Cas的ip
     */
    @NameAlias(value = "casIP")
    public String casIp = "";
    /**
     * casPort: Cas的port
     */
    @NameAlias(value = "casPort")
    public int casPort;
    /**
     * stunIP: stun的ip
     */
    @NameAlias(value = "stunIP")
    public String stunIp;
    /**
     * stunPort: stun的port
     */
    @NameAlias(value = "stunPort")
    public int stunPort;
    /**
     * deviceIP: 设备的ip
     */
    @NameAlias(value = "deviceIP")
    public String deviceIp = "";
    /**
     * devicePort: 设备的port
     */
    @NameAlias(value = "devicePort")
    public int devicePort;

    /**
     * 各阶段时间与结果：t1~t4
     */
    @NameAlias(value = "t1")
    public String time1;
    @NameAlias(value = "r1")
    public int status1;
    @NameAlias(value = "t2")
    public String time2;
    @NameAlias(value = "r2")
    public int status2;
    @NameAlias(value = "t3")
    public String time3;
    @NameAlias(value = "r3")
    public int status3;
    /**
     * Unlike t1 to t3, which are strings, the stage 4 time is a long, so it goes through writeLong
     * and readLong in the Parcel methods.
     */
    @NameAlias(value = "t4")
    public long time4;
    @NameAlias(value = "r4")
    public int status4;
    @NameAlias(value = "localNet")
    public String localNetInfo;
    @NameAlias(value = "dt")
    public int deviceType;

    /**
     * 额外的数据信息
     */
    @NameAlias(value = "des")
    private String description = "";

    /**
     * 构造函数<br/>
     */
    public RealPlayP2PInfo() {
        super();
    }

    protected RealPlayP2PInfo(Parcel in) {
        // Reads mirror writeToParcel one for one: base block, counts, CAS, STUN and device
        // addresses, stage pairs, then description; time1 to time3 use readString and time4
        // readLong to match their types.
        super(in);
        connectCount = in.readInt();
        disconnectCount = in.readInt();
        casIp = in.readString();
        casPort = in.readInt();
        stunIp = in.readString();
        stunPort = in.readInt();
        deviceIp = in.readString();
        devicePort = in.readInt();
        time1 = in.readString();
        status1 = in.readInt();
        time2 = in.readString();
        status2 = in.readInt();
        time3 = in.readString();
        status3 = in.readInt();
        time4 = in.readLong();
        status4 = in.readInt();
        // Within this class description is private and set only by this read or its empty-string
        // default.
        description = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields go first so RealPlayInfo's Parcel constructor consumes exactly its own block
        // before the fields below.
        super.writeToParcel(dest, flags);
        dest.writeInt(connectCount);
        dest.writeInt(disconnectCount);
        dest.writeString(casIp);
        dest.writeInt(casPort);
        dest.writeString(stunIp);
        dest.writeInt(stunPort);
        dest.writeString(deviceIp);
        dest.writeInt(devicePort);
        dest.writeString(time1);
        dest.writeInt(status1);
        dest.writeString(time2);
        dest.writeInt(status2);
        dest.writeString(time3);
        dest.writeInt(status3);
        dest.writeLong(time4);
        dest.writeInt(status4);
        dest.writeString(description);
    }

    public static final Parcelable.Creator<RealPlayP2PInfo> CREATOR = new RealPlayP2PInfoCreator();

}
