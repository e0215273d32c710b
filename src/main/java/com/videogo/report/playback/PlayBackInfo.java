/*
 * Collects one playback session's report: identifiers, mode, protocol, result code, stream times,
 * traffic and decode type, plus a PlayTimeInfo for step durations. Statistics objects are copied
 * in through applyPlaybackStatistics or applyPreviewStatistics. Both route their result through
 * updateResult, which also reads the wait time and the buffer start time to decide what to keep.
 * The nested time info has no alias, so it is left out of this object's JSON but travels with it
 * in a Parcel.
 */
package com.videogo.report.playback;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ezviz.statistics.BasePlaybackStatistics;
import com.ezviz.statistics.BasePreviewStatistics;
import com.videogo.device.DeviceModel;
import com.videogo.exception.EZStreamClientException;
import com.videogo.report.PlayTimeInfo;
import com.videogo.report.ReportInfo;
import com.videogo.restful.annotation.NameAlias;

public class PlayBackInfo extends ReportInfo implements Parcelable {
    private static String TAG = "PlayBackInfo";

    public static final Parcelable.Creator<PlayBackInfo> CREATOR = new PlayBackInfoCreator();

    @NameAlias("uuid")
    public String sessionId;
    @NameAlias("seq")
    public int sequence;
    @NameAlias("via")
    private int via;
    @NameAlias("pbm")
    public int playbackMode;
    @NameAlias("pbp")
    public int playbackProtocol;
    @NameAlias("r")
    public int result = -2;
    @NameAlias("sbt")
    public String startBufferTime = "0";
    @NameAlias("sst")
    public String startStreamTime = "0";
    @NameAlias("flow")
    public long flowBytes;
    @NameAlias("decd")
    public int decodeType;
    public PlayTimeInfo timeInfo;

    private int state = 0;

    public PlayBackInfo() {
        this.timeInfo = new PlayTimeInfo();
    }

    public final int getVia() {
        return this.via;
    }

    public final void setVia(int via) {
        this.via = via;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // Any recorded playback counts as 0; a stored 0 is never replaced, and -2 does not replace another code.
    public final void updateResult(int result) {
        // With a stored -2 and nothing played, an incoming 5 is stored; a later -2 then leaves 5
        // in place and a later 7 replaces it. Once playback is recorded, any incoming code becomes
        // 0 and sticks. With nothing played, an incoming 0 turns into -2. A null startBufferTime
        // does not equal "0", so it counts as played.
        if (this.timeInfo.getWaitTime() == 0 && TextUtils.equals(this.startBufferTime, "0")) {
            if (result == 0) result = -2;
        } else {
            result = 0;
        }
        if (this.result == -2 || result != -2) {
            if (this.result != 0) {
                this.result = result;
            }
        }
    }

    /**
     * A remote play gives mode 9 whatever the device; otherwise a null device leaves the mode
     * unchanged and any model outside the listed cases gives 0.
     */
    public final void setModeByDeviceType(DeviceModel deviceType, boolean isRemotePlay) {
        if (isRemotePlay) {
            this.playbackMode = 9;
        } else if (deviceType != null) {
            switch (deviceType) {
                case N1:
                    this.playbackMode = 1;
                    break;
                case R1:
                    this.playbackMode = 2;
                    break;
                case R2:
                    this.playbackMode = 3;
                    break;
                case X2:
                    this.playbackMode = 4;
                    break;
                case X3:
                    this.playbackMode = 5;
                    break;
                case D1:
                    this.playbackMode = 6;
                    break;
                case DVR:
                case OTHER:
                    this.playbackMode = 7;
                    break;
                case X5_108T:
                case X5_116T:
                case X5_104T:
                case X4_108P:
                case X4_116P:
                    this.playbackMode = 8;
                    break;
                default:
                    this.playbackMode = 0;
                    break;
            }
        }
    }

    public final void applyPlaybackStatistics(BasePlaybackStatistics stats) {
        this.via = stats.via;

        // The step times are set before computeTotalTime so the total is at least their sum. The
        // wait time is set before updateResult because updateResult reads it to decide whether
        // playback happened.
        this.timeInfo.setBufferTime(stats.b);
        this.timeInfo.setWaitTime(stats.c);
        this.timeInfo.setDecodeDuration(stats.d);
        this.timeInfo.computeTotalTime(stats.t);

        this.decodeType = EZStreamClientException.convertErrorCode(stats.decd);
        this.updateResult(EZStreamClientException.convertErrorCode(stats.r));
    }

    public final void applyPreviewStatistics(BasePreviewStatistics stats) {
        this.sequence = stats.seq;
        this.via = stats.via;
        // startBufferTime is copied before updateResult for the same reason: it is the other input
        // to that decision.
        this.startBufferTime = stats.sbt;
        this.startStreamTime = stats.sst;
        this.flowBytes = stats.flow;
        this.decodeType = EZStreamClientException.convertErrorCode(stats.decd);
        this.updateResult(EZStreamClientException.convertErrorCode(stats.r));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.sessionId);
        dest.writeInt(this.sequence);
        dest.writeInt(this.via);
        dest.writeInt(this.playbackMode);
        dest.writeInt(this.playbackProtocol);
        dest.writeInt(this.result);
        dest.writeString(this.startBufferTime);
        dest.writeString(this.startStreamTime);
        dest.writeLong(this.flowBytes);
        dest.writeInt(this.decodeType);
        // writeValue records the value's type along with it and also handles a null timeInfo;
        // readValue in the constructor needs the PlayTimeInfo class loader to find its creator.
        dest.writeValue(this.timeInfo);
    }

    protected PlayBackInfo(Parcel in) {
        this.sessionId = in.readString();
        this.sequence = in.readInt();
        this.via = in.readInt();
        this.playbackMode = in.readInt();
        this.playbackProtocol = in.readInt();
        this.result = in.readInt();
        this.startBufferTime = in.readString();
        this.startStreamTime = in.readString();
        this.flowBytes = in.readLong();
        this.decodeType = in.readInt();
        this.timeInfo = (PlayTimeInfo) in.readValue(PlayTimeInfo.class.getClassLoader());
    }
}
