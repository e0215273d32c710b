/*
 * Adds the device and CAS addresses and ports of a direct playback to the common playback report
 * and copies them in from a direct playback statistics object.
 */
package com.videogo.report.playback;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ezviz.statistics.DirectPlaybackStatistics;
import com.videogo.restful.annotation.NameAlias;

public class PlayBackCasInfo extends PlayBackInfo {

    public static final Parcelable.Creator<PlayBackCasInfo> CREATOR = new PlayBackCasInfoCreator();

    @NameAlias("deviceIP")
    public String deviceIp = "";
    @NameAlias("devicePort")
    public int devicePort;
    @NameAlias("casIP")
    public String casIp = "";
    @NameAlias("casPort")
    public int casPort;

    public PlayBackCasInfo() {

    }

    public final void applyDirectStatistics(DirectPlaybackStatistics stats) {
        super.applyPlaybackStatistics(stats);

        this.deviceIp = stats.deviceIP;
        this.devicePort = stats.devicePort;
        // An empty or null CAS IP is stored as "0" rather than left empty.
        this.casIp = TextUtils.isEmpty(stats.casIP) ? "0" : stats.casIP;
        this.casPort = stats.casPort;

        // Replaces any first-frame time already in timeInfo with the one from the statistics.
        this.timeInfo.setFirstFrameTime(stats.a);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base fields come first and the Parcel constructor reads them through super(in)
        // before these four, so both sides keep the same order.
        super.writeToParcel(dest, flags);
        dest.writeString(this.deviceIp);
        dest.writeInt(this.devicePort);
        dest.writeString(this.casIp);
        dest.writeInt(this.casPort);
    }

    protected PlayBackCasInfo(Parcel in) {
        super(in);
        this.deviceIp = in.readString();
        this.devicePort = in.readInt();
        this.casIp = in.readString();
        this.casPort = in.readInt();
    }
}
