/*
 * Carries one cloud device's identity, position, state, firmware, owner, media links and display
 * settings between Android components as a Parcelable. Values go in through the setters.
 * writeToParcel flattens the object and the Parcel constructor rebuilds it, and the two must walk
 * the same 25 fields in the same order with the same types, because a Parcel stores values by
 * position, not by name. Only status can be read back directly; every other field is reachable
 * only through the parcel round trip.
 */
package com.videogo.restful.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

public class CloudDeviceInfo implements Parcelable {

    private long deviceId;
    private String serialNumber;
    private int channelCount;
    private String deviceName;
    private long lastUpdateTime;
    /**
     * Latitude and longitude stay 0.0 until set, so an unset position cannot be told apart from a
     * real point at zero on both axes.
     */
    private double latitude;
    private double longitude;
    private int deviceState;
    private int alarmLevel;
    private int storageType;
    private String firmwareVersion;
    private String firmwareCode;
    private String ownerName;
    private String ownerPhone;
    private int signalLevel;
    private String coverUrl;
    private String previewUrl;
    private String thumbnailUrl;
    private int status;
    private int mode;
    private String shareUrl;
    private String downloadUrl;
    private long expireTime;
    private int quality;
    private int rotation;

    /**
     * Leaves strings null and numbers zero; callers fill the object through the setters before
     * parceling it.
     */
    public CloudDeviceInfo() {
    }

    public final void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public final void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public final void setChannelCount(int channelCount) {
        this.channelCount = channelCount;
    }

    public final void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public final void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public final void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public final void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public final void setDeviceState(int deviceState) {
        this.deviceState = deviceState;
    }

    public final void setAlarmLevel(int alarmLevel) {
        this.alarmLevel = alarmLevel;
    }

    public final void setStorageType(int storageType) {
        this.storageType = storageType;
    }

    public final void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public final void setFirmwareCode(String firmwareCode) {
        this.firmwareCode = firmwareCode;
    }

    public final void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public final void setOwnerPhone(String ownerPhone) {
        this.ownerPhone = ownerPhone;
    }

    public final void setSignalLevel(int signalLevel) {
        this.signalLevel = signalLevel;
    }

    public final void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public final void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public final void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public final int getStatus() {
        return this.status;
    }

    public final void setStatus(int status) {
        this.status = status;
    }

    public final void setMode(int mode) {
        this.mode = mode;
    }

    public final void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public final void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public final void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public final void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public final void setQuality(int quality) {
        this.quality = quality;
    }

    /**
     * Returns 0 because no field is a file descriptor, so the parcel needs no special-content
     * flag.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The write order is the wire format, from deviceId first to rotation last, each matched
        // by a read in the Parcel constructor. A new field must go in at the same position in both
        // methods; adding it to only one shifts every later read.
        out.writeLong(this.deviceId);
        // writeString accepts null and the matching readString returns null, so unset strings
        // survive the round trip as null.
        out.writeString(this.serialNumber);
        out.writeInt(this.channelCount);
        out.writeString(this.deviceName);
        out.writeLong(this.lastUpdateTime);
        out.writeDouble(this.latitude);
        out.writeDouble(this.longitude);
        out.writeInt(this.deviceState);
        out.writeInt(this.alarmLevel);
        out.writeInt(this.storageType);
        out.writeString(this.firmwareVersion);
        out.writeString(this.firmwareCode);
        out.writeString(this.ownerName);
        out.writeString(this.ownerPhone);
        out.writeInt(this.signalLevel);
        out.writeString(this.coverUrl);
        out.writeString(this.previewUrl);
        out.writeString(this.thumbnailUrl);
        out.writeInt(this.status);
        out.writeInt(this.mode);
        out.writeString(this.shareUrl);
        out.writeString(this.downloadUrl);
        out.writeLong(this.expireTime);
        // quality is written before rotation, although their setters are declared the other way
        // round. Both are ints, so swapping them on only one side would not fail but would
        // silently exchange the two values.
        out.writeInt(this.quality);
        out.writeInt(this.rotation);
    }

    /**
     * Each read must use the same type as the write at that position. For example, a readInt where
     * a writeLong stood would consume the wrong number of bytes and misalign everything after it.
     */
    protected CloudDeviceInfo(Parcel in) {
        this.deviceId = in.readLong();
        this.serialNumber = in.readString();
        this.channelCount = in.readInt();
        this.deviceName = in.readString();
        this.lastUpdateTime = in.readLong();
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
        this.deviceState = in.readInt();
        this.alarmLevel = in.readInt();
        this.storageType = in.readInt();
        this.firmwareVersion = in.readString();
        this.firmwareCode = in.readString();
        this.ownerName = in.readString();
        this.ownerPhone = in.readString();
        this.signalLevel = in.readInt();
        this.coverUrl = in.readString();
        this.previewUrl = in.readString();
        this.thumbnailUrl = in.readString();
        this.status = in.readInt();
        this.mode = in.readInt();
        this.shareUrl = in.readString();
        this.downloadUrl = in.readString();
        this.expireTime = in.readLong();
        this.quality = in.readInt();
        this.rotation = in.readInt();
    }

    /**
     * The Parcelable.Creator that Android's parceling finds by the required public static final
     * name CREATOR to rebuild instances.
     */
    public static final Creator<CloudDeviceInfo> CREATOR = new CloudDeviceInfoCreator();
}
