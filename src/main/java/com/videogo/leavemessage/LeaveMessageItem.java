package com.videogo.leavemessage;

import android.os.Parcel;
import android.os.Parcelable;

import com.videogo.restful.annotation.NameAlias;
import com.videogo.restful.bean.resp.LeaveItem;

/**
 * A leave message (voice or video) of a device: what the server lists (the JSON keys of its
 * NameAlias fields) and the local state the message screens keep (downloaded file, play and read
 * state). An alarm log shown in the same list is kept as one too (state 8).
 */
@NameAlias
public class LeaveMessageItem extends LeaveItem {
    public static final Parcelable.Creator<LeaveMessageItem> CREATOR = new LeaveMessageItemCreator();

    private int channelNo;
    private String userId;
    private String localFilePath;
    private int state;
    private int playState;
    private int readStatus;
    private int messageType;
    private String alarmLogId;
    private String alarmName;
    private String alarmPicUrl;
    private String secretKeyChecksum;
    private int progress;

    public LeaveMessageItem() {
    }

    LeaveMessageItem(Parcel in) {
        super(in);
        channelNo = in.readInt();
        userId = in.readString();
        localFilePath = in.readString();
        state = in.readInt();
        playState = in.readInt();
        readStatus = in.readInt();
        messageType = in.readInt();
        alarmLogId = in.readString();
        alarmName = in.readString();
        alarmPicUrl = in.readString();
        secretKeyChecksum = in.readString();
        progress = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(channelNo);
        dest.writeString(userId);
        dest.writeString(localFilePath);
        dest.writeInt(state);
        dest.writeInt(playState);
        dest.writeInt(readStatus);
        dest.writeInt(messageType);
        dest.writeString(alarmLogId);
        dest.writeString(alarmName);
        dest.writeString(alarmPicUrl);
        dest.writeString(secretKeyChecksum);
        dest.writeInt(progress);
    }

    public int getChannelNo() {
        return channelNo;
    }

    public void setChannelNo(int channelNo) {
        this.channelNo = channelNo;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getPlayState() {
        return playState;
    }

    public void setPlayState(int playState) {
        this.playState = playState;
    }

    public int getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public void setAlarmLogId(String alarmLogId) {
        this.alarmLogId = alarmLogId;
    }

    public void setAlarmName(String alarmName) {
        this.alarmName = alarmName;
    }

    public void setAlarmPicUrl(String alarmPicUrl) {
        this.alarmPicUrl = alarmPicUrl;
    }

    public String getSecretKeyChecksum() {
        return secretKeyChecksum;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    /** The downloaded file of the message (same as the local file path). */
    public void setLocalPath(String localPath) {
        this.localFilePath = localPath;
    }

    /** 1 = read. */
    public void setReadFlag(int readFlag) {
        this.readStatus = readFlag;
    }

    public int getPlayStatus() {
        return playState;
    }

    /** The cloud server the message's file is stored on ("ip:port"). */
    public String getCloudServerInfo() {
        return getCloudServerUrl();
    }

    public String getCloudServerId() {
        return getCloudServerUrl();
    }

    public String getServerInfo() {
        return getCloudServerUrl();
    }

    /** The camera the message was left on, as the cloud names it ("serial_channel"). */
    public String getCameraId() {
        return getDeviceSerial() + "_" + (channelNo > 0 ? channelNo : 1);
    }

    /** Takes over the state of another copy of the same message. */
    public void copyFrom(LeaveMessageItem other) {
        super.copyFrom(other);
        this.channelNo = other.channelNo;
        this.userId = other.userId;
        this.localFilePath = other.localFilePath;
        this.state = other.state;
        this.playState = other.playState;
        this.readStatus = other.readStatus;
        this.messageType = other.messageType;
        this.alarmLogId = other.alarmLogId;
        this.alarmName = other.alarmName;
        this.alarmPicUrl = other.alarmPicUrl;
        this.secretKeyChecksum = other.secretKeyChecksum;
        this.progress = other.progress;
    }
}
