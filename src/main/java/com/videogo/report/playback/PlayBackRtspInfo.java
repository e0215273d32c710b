/*
 * Adds vtm and vtdu ip and port fields to the per-segment playback record, and carries them
 * through a Parcel after the base-class fields.
 */
package com.videogo.report.playback;

import android.os.Parcel;
import android.os.Parcelable;

import com.videogo.restful.annotation.NameAlias;

public class PlayBackRtspInfo extends PlayBackInfo {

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

    public static final Parcelable.Creator<PlayBackRtspInfo> CREATOR           = new PlayBackRtspInfoCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Base-class fields go first, then the four fields here; the Parcel constructor reads in this
     * same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.vtmIp);
        dest.writeInt(this.vtmPort);
        dest.writeString(this.vtduIp);
        dest.writeInt(this.vtduPort);
    }

    public PlayBackRtspInfo() {

    }

    /**
     * Mirrors writeToParcel: super(in) consumes the base-class fields before these four are read.
     */
    protected PlayBackRtspInfo(Parcel in) {
        super(in);
        this.vtmIp = in.readString();
        this.vtmPort = in.readInt();
        this.vtduIp = in.readString();
        this.vtduPort = in.readInt();
    }


}
