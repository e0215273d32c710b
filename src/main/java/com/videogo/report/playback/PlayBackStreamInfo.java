/*
 * Per-segment playback record that also holds five t/r pairs and vtm and vtdu addresses.
 * applyPlaybackStatistics lets the base class take its share of a PrivateStreamPlaybackStatistics
 * result, then copies the rest into this class's fields. writeToParcel and the Parcel constructor
 * move the base fields first, then t1 through r5Code in pairs, then the addresses, in the same
 * order.
 */
package com.videogo.report.playback;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ezviz.statistics.PrivateStreamPlaybackStatistics;
import com.videogo.exception.EZStreamClientException;
import com.videogo.restful.annotation.NameAlias;

public class PlayBackStreamInfo extends PlayBackInfo {

    /**
     * applyPlaybackStatistics here does not assign t1, r1Code, t2 or r2Code, so they keep 0 unless
     * set through these public fields.
     */
    @NameAlias(value = "t1")
    public long                    t1                = 0;

    @NameAlias(value = "r1")
    public int                     r1Code            = 0;

    @NameAlias(value = "t2")
    public long                    t2;

    @NameAlias(value = "r2")
    public int                     r2Code            = 0;

    @NameAlias(value = "t3")
    public long                    t3;

    @NameAlias(value = "r3")
    public int                     r3Code            = 0;

    @NameAlias(value = "t4")
    public long                    t4;

    @NameAlias(value = "r4")
    public int                     r4Code            = 0;

    @NameAlias(value = "t5")
    public long                    t5;

    @NameAlias(value = "r5")
    public int                     r5Code            = 0;

    // 视频存储管理中心 ip
    @NameAlias(value = "vtmIP")
    public String                  vtmIp             = "";

    // 视频存储管理中心 port
    @NameAlias(value = "vtmPort")
    public int                     vtmPort;

    @NameAlias(value = "vtduIP")
    public String                  vtduIp            = "";

    @NameAlias(value = "vtduPort")
    public int                     vtduPort;

    /**
     * Used by Android to rebuild instances from a Parcel through the protected constructor.
     */
    public static final Parcelable.Creator<PlayBackStreamInfo> CREATOR           = new PlayBackStreamInfoCreator();

    /**
     * Calls the base-class version first, then fills t3 to t5 and their codes. An empty or null
     * vtmIP or vtduIP is stored as "0", so after this call neither address field is empty.
     */
    public final void applyPlaybackStatistics(PrivateStreamPlaybackStatistics statistics) {
        super.applyPlaybackStatistics(statistics);
        this.vtmIp = TextUtils.isEmpty(statistics.vtmIP) ? "0" : statistics.vtmIP;
        this.vtmPort = statistics.vtmPort;
        t3 = statistics.t3;
        // Raw statistics results are mapped through EZStreamClientException.convertErrorCode before
        // storing.
        r3Code = EZStreamClientException.convertErrorCode(statistics.r3);
        this.vtduIp = TextUtils.isEmpty(statistics.vtduIP) ? "0" : statistics.vtduIP;
        this.vtduPort = statistics.vtduPort;
        t4 = statistics.t4;
        r4Code = EZStreamClientException.convertErrorCode(statistics.r4);
        t5 = statistics.t5;
        r5Code = EZStreamClientException.convertErrorCode(statistics.r5);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order matters: super fields first, then each t value followed by its r code, then vtm and
     * vtdu. The Parcel constructor reads in exactly this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(this.t1);
        dest.writeInt(this.r1Code);
        dest.writeLong(this.t2);
        dest.writeInt(this.r2Code);
        dest.writeLong(this.t3);
        dest.writeInt(this.r3Code);
        dest.writeLong(this.t4);
        dest.writeInt(this.r4Code);
        dest.writeLong(this.t5);
        dest.writeInt(this.r5Code);
        dest.writeString(this.vtmIp);
        dest.writeInt(this.vtmPort);
        dest.writeString(this.vtduIp);
        dest.writeInt(this.vtduPort);
    }

    public PlayBackStreamInfo() {
    }

    /**
     * Must stay in step with writeToParcel, so any field added there has to be read here at the
     * same position.
     */
    protected PlayBackStreamInfo(Parcel in) {
        super(in);
        this.t1 = in.readLong();
        this.r1Code = in.readInt();
        this.t2 = in.readLong();
        this.r2Code = in.readInt();
        this.t3 = in.readLong();
        this.r3Code = in.readInt();
        this.t4 = in.readLong();
        this.r4Code = in.readInt();
        this.t5 = in.readLong();
        this.r5Code = in.readInt();
        this.vtmIp = in.readString();
        this.vtmPort = in.readInt();
        this.vtduIp = in.readString();
        this.vtduPort = in.readInt();
    }

}
