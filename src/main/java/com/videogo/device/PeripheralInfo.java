/*
 * Holds one detector's fields as the server sends them, with NameAlias tying each JSON key to a
 * field, some under another name. It also carries the detector between Android components as a
 * Parcelable. The three mode switches are stored as the server's 0/1 ints and exposed as booleans.
 * writeToParcel and the Parcel constructor must keep the same order: five strings, then six ints.
 */
package com.videogo.device;

import android.os.Parcel;
import android.os.Parcelable;

import com.videogo.restful.annotation.NameAlias;

/**
 * A peripheral (detector) paired with a device, as the server lists it: its serial, type and
 * name, its state (offline, alarm, battery) and in which defence modes (at home, away, sleep) it
 * guards.
 */
@NameAlias
public class PeripheralInfo implements Parcelable {
    /**
     * The server's "detectorSerial" key fills this field.
     */
    @NameAlias(value = "detectorSerial")
    private String peripheralId;
    @NameAlias(value = "deviceSerial")
    private String deviceSerial;
    @NameAlias(value = "detectorType")
    private String type;
    @NameAlias(value = "detectorTypeName")
    private String typeName;
    /**
     * The server's "location" key is stored here as the user's name for the detector.
     */
    @NameAlias(value = "location")
    private String name;
    @NameAlias(value = "offlineStatus")
    private int offlineStatus;
    @NameAlias(value = "alarmStatus")
    private int alarmStatus;
    @NameAlias(value = "batteryStatus")
    private int batteryStatus;
    /**
     * 1 means the detector guards in that mode.
     */
    @NameAlias(value = "atHomeEnable")
    private int atHomeEnable;
    @NameAlias(value = "outerEnable")
    private int outerEnable;
    @NameAlias(value = "sleepEnable")
    private int sleepEnable;

    public PeripheralInfo() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. A field added to only one side, or at a
     * different position, shifts every later value.
     */
    protected PeripheralInfo(Parcel in) {
        peripheralId = in.readString();
        deviceSerial = in.readString();
        type = in.readString();
        typeName = in.readString();
        name = in.readString();
        offlineStatus = in.readInt();
        alarmStatus = in.readInt();
        batteryStatus = in.readInt();
        atHomeEnable = in.readInt();
        outerEnable = in.readInt();
        sleepEnable = in.readInt();
    }

    public String getPeripheralId() {
        return peripheralId;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public String getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }

    /** The name the user gave it; empty when none (the screens show the type name then). */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** 1 when the peripheral is offline. */
    public int getOfflineStatus() {
        return offlineStatus;
    }

    /** 1 when the peripheral reports an alarm (open, leak, ...). */
    public int getAlarmStatus() {
        return alarmStatus;
    }

    /** 1 when the peripheral's battery is low. */
    public int getBatteryStatus() {
        return batteryStatus;
    }

    public boolean isAtHomeEnable() {
        // Only exactly 1 counts as enabled; 0 or any other number reads as false.
        return atHomeEnable == 1;
    }

    public void setAtHomeEnable(boolean enable) {
        // Writes back 0 or 1, so a later parcel or server request carries the same form the server
        // sent.
        this.atHomeEnable = enable ? 1 : 0;
    }

    public boolean isOuterEnable() {
        return outerEnable == 1;
    }

    public void setOuterEnable(boolean enable) {
        this.outerEnable = enable ? 1 : 0;
    }

    public boolean isSleepEnable() {
        return sleepEnable == 1;
    }

    public void setSleepEnable(boolean enable) {
        this.sleepEnable = enable ? 1 : 0;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special contents to flag.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(peripheralId);
        dest.writeString(deviceSerial);
        dest.writeString(type);
        dest.writeString(typeName);
        dest.writeString(name);
        dest.writeInt(offlineStatus);
        dest.writeInt(alarmStatus);
        dest.writeInt(batteryStatus);
        dest.writeInt(atHomeEnable);
        dest.writeInt(outerEnable);
        dest.writeInt(sleepEnable);
    }

    /**
     * Android looks up this static field to rebuild the object from a Parcel; newArray backs typed
     * array creation.
     */
    public static final Parcelable.Creator<PeripheralInfo> CREATOR = new Parcelable.Creator<PeripheralInfo>() {
        @Override
        public PeripheralInfo createFromParcel(Parcel in) {
            return new PeripheralInfo(in);
        }

        @Override
        public PeripheralInfo[] newArray(int size) {
            return new PeripheralInfo[size];
        }
    };
}
