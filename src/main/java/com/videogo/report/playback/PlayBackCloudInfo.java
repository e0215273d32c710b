/*
 * Adds the cloud address and port to the common playback report. It fills them from cloud playback
 * statistics after the shared fields, and it parcels them after the base fields.
 */
package com.videogo.report.playback;

import android.os.Parcel;
import android.os.Parcelable;

import com.ezviz.statistics.CloudPlaybackStatistics;
import com.videogo.restful.annotation.NameAlias;

public class PlayBackCloudInfo extends PlayBackInfo {

    public static final Parcelable.Creator<PlayBackCloudInfo> CREATOR = new PlayBackCloudInfoCreator();

    @NameAlias("cloudIP")
    public String cloudIp = "";
    @NameAlias("cloudPort")
    public int cloudPort;

    public PlayBackCloudInfo() {

    }

    public final void applyCloudStatistics(CloudPlaybackStatistics stats) {
        // The base copy runs first, setting via, the step times and the result before the cloud
        // address is added.
        super.applyPlaybackStatistics(stats);

        this.cloudIp = stats.cloudIP;
        this.cloudPort = stats.cloudPort;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.cloudIp);
        dest.writeInt(this.cloudPort);
    }

    protected PlayBackCloudInfo(Parcel in) {
        super(in);
        this.cloudIp = in.readString();
        this.cloudPort = in.readInt();
    }
}
