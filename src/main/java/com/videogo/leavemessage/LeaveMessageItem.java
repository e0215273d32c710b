package com.videogo.leavemessage;

import android.os.Parcel;
import android.os.Parcelable;

import com.videogo.restful.annotation.NameAlias;

/**
 * A leave message (voice or video) of a device: what the server lists (the JSON keys of its
 * NameAlias fields) and the local state the message screens keep (downloaded file, play and read
 * state). An alarm log shown in the same list is kept as one too (state 8).
 */
@NameAlias
public class LeaveMessageItem implements Parcelable {
    public static final Parcelable.Creator<LeaveMessageItem> CREATOR = new LeaveMessageItemCreator();

    @NameAlias(value = "messageId")
    private String messageId;
    @NameAlias(value = "deviceSerial")
    private String deviceSerial;
    @NameAlias(value = "deviceName")
    private String deviceName;
    @NameAlias(value = "duration")
    private int duration;
    @NameAlias(value = "contentType")
    private int contentType;
    @NameAlias(value = "msgDirection")
    private int msgDirection;
    @NameAlias(value = "senderType")
    private int senderType;
    @NameAlias(value = "msgPicUrl")
    private String msgPicUrl;
    @NameAlias(value = "cloudServerUrl")
    private String cloudServerUrl;
    @NameAlias(value = "senderName")
    private String senderName;
    @NameAlias(value = "status")
    private int status;
    @NameAlias(value = "createTime")
    private String createTime;
    @NameAlias(value = "updateTime")
    private String updateTime;
    @NameAlias(value = "isDeviceDel")
    private int isDeviceDel;
    @NameAlias(value = "intRev")
    private int intRev;
    @NameAlias(value = "strRev")
    private String strRev;
    private int channelNo;
    private String deviceId;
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
        messageId = in.readString();
        deviceSerial = in.readString();
        deviceName = in.readString();
        duration = in.readInt();
        contentType = in.readInt();
        msgDirection = in.readInt();
        senderType = in.readInt();
        msgPicUrl = in.readString();
        cloudServerUrl = in.readString();
        senderName = in.readString();
        status = in.readInt();
        createTime = in.readString();
        updateTime = in.readString();
        isDeviceDel = in.readInt();
        intRev = in.readInt();
        strRev = in.readString();
        channelNo = in.readInt();
        deviceId = in.readString();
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
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(messageId);
        dest.writeString(deviceSerial);
        dest.writeString(deviceName);
        dest.writeInt(duration);
        dest.writeInt(contentType);
        dest.writeInt(msgDirection);
        dest.writeInt(senderType);
        dest.writeString(msgPicUrl);
        dest.writeString(cloudServerUrl);
        dest.writeString(senderName);
        dest.writeInt(status);
        dest.writeString(createTime);
        dest.writeString(updateTime);
        dest.writeInt(isDeviceDel);
        dest.writeInt(intRev);
        dest.writeString(strRev);
        dest.writeInt(channelNo);
        dest.writeString(deviceId);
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

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public int getMsgDirection() {
        return msgDirection;
    }

    public void setMsgDirection(int msgDirection) {
        this.msgDirection = msgDirection;
    }

    public int getSenderType() {
        return senderType;
    }

    public void setSenderType(int senderType) {
        this.senderType = senderType;
    }

    public String getMsgPicUrl() {
        return msgPicUrl;
    }

    public void setMsgPicUrl(String msgPicUrl) {
        this.msgPicUrl = msgPicUrl;
    }

    public String getCloudServerUrl() {
        return cloudServerUrl;
    }

    public void setCloudServerUrl(String cloudServerUrl) {
        this.cloudServerUrl = cloudServerUrl;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getIsDeviceDel() {
        return isDeviceDel;
    }

    public void setIsDeviceDel(int isDeviceDel) {
        this.isDeviceDel = isDeviceDel;
    }

    public int getIntRev() {
        return intRev;
    }

    public void setIntRev(int intRev) {
        this.intRev = intRev;
    }

    public String getStrRev() {
        return strRev;
    }

    public void setStrRev(String strRev) {
        this.strRev = strRev;
    }

    public int getChannelNo() {
        return channelNo;
    }

    public void setChannelNo(int channelNo) {
        this.channelNo = channelNo;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getUserId() {
        return userId;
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

    public String getAlarmLogId() {
        return alarmLogId;
    }

    public void setAlarmLogId(String alarmLogId) {
        this.alarmLogId = alarmLogId;
    }

    public String getAlarmName() {
        return alarmName;
    }

    public void setAlarmName(String alarmName) {
        this.alarmName = alarmName;
    }

    public String getAlarmPicUrl() {
        return alarmPicUrl;
    }

    public void setAlarmPicUrl(String alarmPicUrl) {
        this.alarmPicUrl = alarmPicUrl;
    }

    public String getSecretKeyChecksum() {
        return secretKeyChecksum;
    }

    public void setSecretKeyChecksum(String secretKeyChecksum) {
        this.secretKeyChecksum = secretKeyChecksum;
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
        return cloudServerUrl;
    }

    public String getCloudServerId() {
        return cloudServerUrl;
    }

    public String getServerInfo() {
        return cloudServerUrl;
    }

    /** The camera the message was left on, as the cloud names it ("serial_channel"). */
    public String getCameraId() {
        return deviceSerial + "_" + (channelNo > 0 ? channelNo : 1);
    }

    /** Takes over the state of another copy of the same message. */
    public void copyFrom(LeaveMessageItem other) {
        this.messageId = other.messageId;
        this.deviceSerial = other.deviceSerial;
        this.deviceName = other.deviceName;
        this.duration = other.duration;
        this.contentType = other.contentType;
        this.msgDirection = other.msgDirection;
        this.senderType = other.senderType;
        this.msgPicUrl = other.msgPicUrl;
        this.cloudServerUrl = other.cloudServerUrl;
        this.senderName = other.senderName;
        this.status = other.status;
        this.createTime = other.createTime;
        this.updateTime = other.updateTime;
        this.isDeviceDel = other.isDeviceDel;
        this.intRev = other.intRev;
        this.strRev = other.strRev;
        this.channelNo = other.channelNo;
        this.deviceId = other.deviceId;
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
