/*
 * Holds per-session stream timing, result codes, server addresses and ports for a real-play
 * report, each field tagged with a short JSON alias. loadStatistics copies a
 * PrivateStreamPreviewStatistics snapshot on top of what the parent's applyStatistics sets, and
 * setReconnectPolicy records a policy once. The Parcel constructor and writeToParcel extend the
 * parent's parcel data with this class's fields, and CREATOR rebuilds instances through that
 * constructor.
 */
package com.videogo.report.realplay;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ezviz.statistics.PrivateStreamPreviewStatistics;
import com.videogo.exception.EZStreamClientException;
import com.videogo.restful.annotation.NameAlias;

public class RealPlayStreamInfo extends RealPlayInfo {
    @NameAlias(value = "t1")
    public long startTime = 0L;

    @NameAlias(value = "r1")
    public int resultOne = 0;

    @NameAlias(value = "vtmIP")
    public String vtmIp = "";   // VTM IP

    @NameAlias(value = "r2")
    public int resultTwo = 0;

    @NameAlias(value = "r3")
    public int resultThree = 0;

    @NameAlias(value = "vtduIP")
    public String vtduIp = "";   // VTDU IP

    @NameAlias(value = "r4")
    public int resultFour = 0;

    @NameAlias(value = "r5")
    public int resultFive = 0;

    @NameAlias(value = "t2")
    public long connectTime;

    @NameAlias(value = "t3")
    public long firstFrameTime;

    @NameAlias(value = "t4")
    public long playTime2;

    @NameAlias(value = "t5")
    public long closeTime;

    @NameAlias(value = "type")
    public int streamType;

    @NameAlias(value = "pid")
    public String processId;

    @NameAlias(value = "vtmPort")
    public int vtmPort;

    @NameAlias(value = "vtduPort")
    public int vtduPort;

    @NameAlias(value = "gvp")
    public int gvpVersion;

    @NameAlias(value = "np")
    public int netProtocol;
    @NameAlias(value = "type")
    public int vtduType;

    /**
     * Zero means no policy has been recorded yet, which is the condition setReconnectPolicy
     * checks.
     */
    @NameAlias(value = "rp")
    private int reconnectPolicy;


    /**
     * Android looks up this static field by the name CREATOR to unparcel the class, and the
     * creator calls the protected Parcel constructor.
     */
    public static final Parcelable.Creator<RealPlayStreamInfo> CREATOR = new RealPlayStreamInfoCreator();

    public RealPlayStreamInfo() {
        super();
    }

    /**
     * Parent fields are filled first by applyStatistics, then this class's fields. Empty VTM or
     * VTDU IPs become the string "0" rather than staying empty, and the raw r3, r4 and r5 codes
     * pass through EZStreamClientException.convertErrorCode before they are stored. startTime,
     * resultOne, connectTime, resultTwo and the other fields not named here are not assigned in
     * this method's body.
     */
    public final void loadStatistics(PrivateStreamPreviewStatistics statistics) {
        super.applyStatistics(statistics);
        this.vtmIp = TextUtils.isEmpty(statistics.vtmIP) ? "0" : statistics.vtmIP;
        this.vtmPort = statistics.vtmPort;
        this.firstFrameTime = statistics.t3;
        this.resultThree = EZStreamClientException.convertErrorCode(statistics.r3);
        this.vtduIp = TextUtils.isEmpty(statistics.vtduIP) ? "0" : statistics.vtduIP;
        this.vtduPort = statistics.vtduPort;
        this.playTime2 = statistics.t4;
        this.resultFour = EZStreamClientException.convertErrorCode(statistics.r4);
        this.closeTime = statistics.t5;
        this.resultFive = EZStreamClientException.convertErrorCode(statistics.r5);
        this.processId = statistics.pid;
    }

    // Only the first value set is kept
    public final void setReconnectPolicy(int value) {
        // Zero counts as unset. Calling with 3 and then 5 keeps 3. Calling with 0 and then 2 ends
        // at 2, because storing 0 leaves the slot open.
        if (this.reconnectPolicy == 0) {
            this.reconnectPolicy = value;
        }
    }

    /**
     * Reads the parent's data first, then this class's fields in exactly the order writeToParcel
     * writes them. A field that is added, removed or reordered must change both methods together,
     * or every later field is read from the wrong offset.
     */
    protected RealPlayStreamInfo(Parcel in) {
        super(in);
        this.startTime = in.readLong();
        this.resultOne = in.readInt();
        this.vtmIp = in.readString();
        this.vtmPort = in.readInt();
        this.connectTime = in.readLong();
        this.resultTwo = in.readInt();
        this.firstFrameTime = in.readLong();
        this.resultThree = in.readInt();
        this.vtduIp = in.readString();
        this.vtduPort = in.readInt();
        this.playTime2 = in.readLong();
        this.resultFour = in.readInt();
        this.closeTime = in.readLong();
        this.resultFive = in.readInt();
        this.streamType = in.readInt();
        this.processId = in.readString();
        this.gvpVersion = in.readInt();
        this.netProtocol = in.readInt();
        this.reconnectPolicy = in.readInt();
        this.vtduType = in.readInt();
    }

    @Override
    public int describeContents() {
        // Zero, because no file descriptors are flattened into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parent data goes first so that the Parcel constructor's super(in) consumes it before
        // these fields are read.
        super.writeToParcel(dest, flags);
        dest.writeLong(this.startTime);
        dest.writeInt(this.resultOne);
        dest.writeString(this.vtmIp);
        dest.writeInt(this.vtmPort);
        dest.writeLong(this.connectTime);
        dest.writeInt(this.resultTwo);
        dest.writeLong(this.firstFrameTime);
        dest.writeInt(this.resultThree);
        dest.writeString(this.vtduIp);
        dest.writeInt(this.vtduPort);
        dest.writeLong(this.playTime2);
        dest.writeInt(this.resultFour);
        dest.writeLong(this.closeTime);
        dest.writeInt(this.resultFive);
        dest.writeInt(this.streamType);
        dest.writeString(this.processId);
        dest.writeInt(this.gvpVersion);
        dest.writeInt(this.netProtocol);
        dest.writeInt(this.reconnectPolicy);
        dest.writeInt(this.vtduType);
    }
}
