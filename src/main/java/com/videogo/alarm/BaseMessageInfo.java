package com.videogo.alarm;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A message pushed to or listed for the user: its kind (message type and sub type, e.g. an alarm
 * or a notice) and when it came.
 */
public class BaseMessageInfo implements Parcelable {
    public static final Parcelable.Creator CREATOR = new BaseMessageInfoCreator();

    private int messageType;
    private int subType;
    private String messageTime;

    public BaseMessageInfo() {
    }

    protected BaseMessageInfo(Parcel in) {
        messageType = in.readInt();
        subType = in.readInt();
        messageTime = in.readString();
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public int getSubType() {
        return subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public void setMessageTime(String messageTime) {
        this.messageTime = messageTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(messageType);
        dest.writeInt(subType);
        dest.writeString(messageTime);
    }
}
