/*
 * Holds one device alarm and carries it between Android components as a Parcelable: writeToParcel
 * writes the base message fields first, then this class's fields, and the Parcel constructor reads
 * them back in exactly that order. The push parser and the alarm lists fill it through the
 * setters, and AlarmLogInfoEx appends its read state and linked alarm after these fields.
 * Encryption counts as set when either of two flags is.
 */
package com.videogo.alarm;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An alarm a device raised: which device and channel, what kind (AlarmType code), when, and the
 * picture and recording it left (with how they are encrypted).
 */
public class AlarmLogInfo extends BaseMessageInfo {
    /**
     * The id the alarm lists match on when deleting an alarm by id or spotting the same alarm
     * pushed twice.
     */
    private String alarmLogId;
    private String deviceSerial;
    /**
     * With deviceSerial, picks the camera a pushed alarm is named after.
     */
    private int channelNo;
    private String channelType;
    /**
     * Raw code that getAlarmTypeEnum turns into an AlarmType; a push whose data have no such field
     * leaves it 0.
     */
    private int alarmType;
    private String alarmName;
    private String alarmStartTime;
    private String alarmOccurTime;
    private String alarmPicUrl;
    private String alarmRecUrl;
    /**
     * Not written to the parcel, like objectName, sampleName, preTime, delayTime and the two URL
     * arrays, so a copy read back from a parcel has these at their defaults.
     */
    private String logInfo;
    private String objectName;
    private String checkSum;
    private String sampleName;
    private int checkState;
    private int recState;
    private int preTime;
    private int delayTime;
    private int sourceType;
    /**
     * Two separate encryption flags; isEncrypted answers true when either is set, and both travel
     * through the parcel as 1 or 0.
     */
    private boolean cloud;
    private boolean encrypt;
    private boolean encrypted;

    public String getAlarmLogId() {
        return alarmLogId;
    }

    public void setAlarmLogId(String alarmLogId) {
        this.alarmLogId = alarmLogId;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public int getChannelNo() {
        return channelNo;
    }

    public void setChannelNo(int channelNo) {
        this.channelNo = channelNo;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public int getAlarmType() {
        return alarmType;
    }

    public void setAlarmType(int alarmType) {
        this.alarmType = alarmType;
    }

    public String getAlarmName() {
        return alarmName;
    }

    public void setAlarmName(String alarmName) {
        this.alarmName = alarmName;
    }

    public String getAlarmStartTime() {
        return alarmStartTime;
    }

    public void setAlarmStartTime(String alarmStartTime) {
        this.alarmStartTime = alarmStartTime;
    }

    public String getAlarmOccurTime() {
        return alarmOccurTime;
    }

    public void setAlarmOccurTime(String alarmOccurTime) {
        this.alarmOccurTime = alarmOccurTime;
    }

    public String getAlarmPicUrl() {
        return alarmPicUrl;
    }

    public void setAlarmPicUrl(String alarmPicUrl) {
        this.alarmPicUrl = alarmPicUrl;
    }

    public void setAlarmRecUrl(String alarmRecUrl) {
        this.alarmRecUrl = alarmRecUrl;
    }

    public void setLogInfo(String logInfo) {
        this.logInfo = logInfo;
    }

    public String getObjectName() {
        return objectName;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public String getCheckSum() {
        return checkSum;
    }

    public void setCheckSum(String checkSum) {
        this.checkSum = checkSum;
    }

    public void setSampleName(String sampleName) {
        this.sampleName = sampleName;
    }

    public void setCheckState(int checkState) {
        this.checkState = checkState;
    }

    public void setRecState(int recState) {
        this.recState = recState;
    }

    public void setPreTime(int preTime) {
        this.preTime = preTime;
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setCloud(boolean cloud) {
        this.cloud = cloud;
    }

    public void setEncrypt(boolean encrypt) {
        this.encrypt = encrypt;
    }

    /**
     * Example: setEncrypt(true) with setEncrypted(false) still gives true; only both false gives
     * false.
     */
    public boolean isEncrypted() {
        return encrypted || encrypt;
    }

    public void setEncrypted(boolean encrypted) {
        this.encrypted = encrypted;
    }

    /**
     * Kept in memory only; neither array is parceled.
     */
    private String[] picUrlGroup;
    private String[] alarmPicUrls;

    public AlarmLogInfo() {
    }

    /**
     * super(in) must come first because the base fields were written first; every field here is
     * read in the order and with the type writeToParcel uses, so a field added to one side must be
     * added at the same place on the other or every later value shifts.
     */
    protected AlarmLogInfo(Parcel in) {
        super(in);
        alarmLogId = in.readString();
        deviceSerial = in.readString();
        channelNo = in.readInt();
        channelType = in.readString();
        alarmType = in.readInt();
        alarmName = in.readString();
        alarmStartTime = in.readString();
        alarmOccurTime = in.readString();
        alarmPicUrl = in.readString();
        alarmRecUrl = in.readString();
        checkSum = in.readString();
        checkState = in.readInt();
        recState = in.readInt();
        sourceType = in.readInt();
        // Booleans travel as ints: 1 reads as true, any other value as false.
        cloud = in.readInt() == 1;
        encrypt = in.readInt() == 1;
        encrypted = in.readInt() == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // AlarmLogInfoEx writes its own fields after this method returns, so the order here is
        // fixed for both classes.
        super.writeToParcel(dest, flags);
        dest.writeString(alarmLogId);
        dest.writeString(deviceSerial);
        dest.writeInt(channelNo);
        dest.writeString(channelType);
        dest.writeInt(alarmType);
        dest.writeString(alarmName);
        dest.writeString(alarmStartTime);
        dest.writeString(alarmOccurTime);
        dest.writeString(alarmPicUrl);
        dest.writeString(alarmRecUrl);
        dest.writeString(checkSum);
        dest.writeInt(checkState);
        dest.writeInt(recState);
        dest.writeInt(sourceType);
        dest.writeInt(cloud ? 1 : 0);
        dest.writeInt(encrypt ? 1 : 0);
        dest.writeInt(encrypted ? 1 : 0);
    }

    /** The alarm this one is linked to (a detector's alarm and the camera's recording of it). */
    private AlarmLogInfoEx relationAlarm;

    /**
     * Not parceled here; AlarmLogInfoEx writes it after its read state, behind a 1 or 0 marker
     * saying whether one follows.
     */
    public AlarmLogInfoEx getRelationAlarm() {
        return relationAlarm;
    }

    public void setRelationAlarm(AlarmLogInfoEx relationAlarm) {
        this.relationAlarm = relationAlarm;
    }

    public void setPicUrlGroup(String[] picUrlGroup) {
        this.picUrlGroup = picUrlGroup;
    }

    public void setAlarmPicUrls(String[] alarmPicUrls) {
        this.alarmPicUrls = alarmPicUrls;
    }

    /** The kind of alarm, from its code. */
    public AlarmType getAlarmTypeEnum() {
        // Looks the stored code up on each call; nothing is cached.
        return AlarmType.fromCode(alarmType);
    }
}
