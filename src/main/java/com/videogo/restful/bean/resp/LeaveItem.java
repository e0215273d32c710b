/*
 * Models one message record with sixteen NameAlias-tagged fields, plain accessors, a copyFrom
 * method and Android Parcelable support. writeToParcel and the Parcel constructor walk the fields
 * in the same order with matching types. A Parcel carries no field names, so any change to one
 * must be mirrored in the other. A new field has to be added to copyFrom, writeToParcel and the
 * Parcel constructor together. Otherwise it is left at its default when an item is copied or
 * parceled.
 */
package com.videogo.restful.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.videogo.restful.annotation.NameAlias;

@NameAlias
public class LeaveItem implements Parcelable {
    public final String getMessageId() {
        return this.messageId;
    }

    public final void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public final String getDeviceSerial() {
        return this.deviceSerial;
    }

    public final void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public final String getDeviceName() {
        return this.deviceName;
    }

    public final void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public final int getDuration() {
        return this.duration;
    }

    public final void setDuration(int duration) {
        this.duration = duration;
    }

    public final int getContentType() {
        return this.contentType;
    }

    public final void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public final int getMsgDirection() {
        return this.msgDirection;
    }

    public final void setMsgDirection(int msgDirection) {
        this.msgDirection = msgDirection;
    }

    public final int getSenderType() {
        return this.senderType;
    }

    public final void setSenderType(int senderType) {
        this.senderType = senderType;
    }

    public final String getSenderName() {
        return this.senderName;
    }

    public final void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public final String getMsgPicUrl() {
        return this.msgPicUrl;
    }

    public final void setMsgPicUrl(String msgPicUrl) {
        this.msgPicUrl = msgPicUrl;
    }

    public final void setCloudServerUrl(String cloudServerUrl) {
        this.cloudServerUrl = cloudServerUrl;
    }

    public final String getCloudServerUrl() {
        return this.cloudServerUrl;
    }

    public final int getStatus() {
        return this.status;
    }

    public final void setStatus(int status) {
        this.status = status;
    }

    public final String getCreateTime() {
        return this.createTime;
    }

    public final void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public final String getUpdateTime() {
        return this.updateTime;
    }

    public final void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public final int getIsDeviceDel() {
        return this.isDeviceDel;
    }

    public final void setIsDeviceDel(int isDeviceDel) {
        this.isDeviceDel = isDeviceDel;
    }

    public final int getIntRev() {
        return this.intRev;
    }

    public final void setIntRev(int intRev) {
        this.intRev = intRev;
    }

    public final String getStrRev() {
        return this.strRev;
    }

    public final void setStrRev(String strRev) {
        this.strRev = strRev;
    }

    /**
     * Each tag value here equals its field name.
     */
    @NameAlias(
            value = "messageId"
    )
    private String messageId;
    @NameAlias(
            value = "deviceSerial"
    )
    private String deviceSerial;
    @NameAlias(
            value = "deviceName"
    )
    private String deviceName;
    @NameAlias(
            value = "duration"
    )
    private int duration;
    @NameAlias(
            value = "contentType"
    )
    private int contentType;
    @NameAlias(
            value = "msgDirection"
    )
    private int msgDirection;
    @NameAlias(
            value = "senderType"
    )
    private int senderType;
    @NameAlias(
            value = "msgPicUrl"
    )
    private String msgPicUrl;
    @NameAlias(
            value = "cloudServerUrl"
    )
    private String cloudServerUrl;
    @NameAlias(
            value = "senderName"
    )
    private String senderName;
    @NameAlias(
            value = "status"
    )
    private int status;
    @NameAlias(
            value = "createTime"
    )
    private String createTime;
    @NameAlias(
            value = "updateTime"
    )
    private String updateTime;
    @NameAlias(
            value = "isDeviceDel"
    )
    private int isDeviceDel;
    @NameAlias(
            value = "intRev"
    )
    private int intRev;
    @NameAlias(
            value = "strRev"
    )
    private String strRev;

    /**
     * A null argument does nothing and leaves this object unchanged. Otherwise it overwrites all
     * sixteen fields from obj. Every field is a primitive or a String, so afterwards the two
     * objects share no mutable state.
     */
    public final void copyFrom(LeaveItem obj) {
        if (obj != null) {
            this.messageId = obj.messageId;
            this.deviceSerial = obj.deviceSerial;
            this.deviceName = obj.deviceName;
            this.duration = obj.duration;
            this.contentType = obj.contentType;
            this.msgDirection = obj.msgDirection;
            this.senderType = obj.senderType;
            this.msgPicUrl = obj.msgPicUrl;
            this.cloudServerUrl = obj.cloudServerUrl;
            this.senderName = obj.senderName;
            this.status = obj.status;
            this.createTime = obj.createTime;
            this.updateTime = obj.updateTime;
            this.isDeviceDel = obj.isDeviceDel;
            this.intRev = obj.intRev;
            this.strRev = obj.strRev;
        }
    }

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nine Strings and seven ints in a fixed order and ignores flags. The Parcel
     * constructor below must read them back in this exact sequence.
     */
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
    }

    /**
     * Android requires a public static field with this exact name to rebuild a LeaveItem from a
     * Parcel.
     */
    public static final Creator<LeaveItem> CREATOR = new LeaveItemCreator();

    /**
     * Reads in writeToParcel's order. Swapping isDeviceDel and intRev here raises no error, since
     * both are ints. Each field would just get the other's value, so an item written with
     * isDeviceDel 1 and intRev 0 would come back with 0 and 1.
     */
    protected LeaveItem(Parcel in) {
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
    }

    /**
     * Leaves the ints at 0 and the Strings at null until setters or copyFrom fill them.
     */
    public LeaveItem() {
    }
}
