/*
 * Holds one camera channel of a device: server fields set through setters, some derived answers
 * (online state, stream type, capability flags, proxy need) and in-memory capture bookkeeping. It
 * is Serializable, but the channel defence record is transient and so is lost in a serialized
 * copy. Setting a password also writes it into the DeviceInfoEx that DeviceManager holds for the
 * same serial, so the camera and its device share one password. Many getters are aliases returning
 * the same id, name, channel or serial field.
 */
package com.videogo.camera;

import com.videogo.device.DeviceInfoEx;
import com.videogo.device.DeviceManager;
import com.videogo.restful.bean.resp.DeviceChannelInfo;

import java.io.Serializable;

/**
 * One camera (a channel of a device) as the server reports it (filled by CameraItem.toCameraInfoEx),
 * with the capture and play state the camera list keeps.
 */
public class CameraInfoEx implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Transient: a deserialized copy has no defence record until setDeviceChannel is called again.
     */
    private transient DeviceChannelInfo deviceChannel;
    /**
     * captureTime is when the last capture was marked and captureShownTime the capture last shown;
     * both start at 0, so nothing counts as new before markCaptured.
     */
    private long captureTime;
    private long captureShownTime;

    private String cameraId;
    private String cameraName;
    private int channelNo;
    private String deviceSerial;
    private String deviceName;
    private String fullModel;
    private int type;
    /**
     * isOnline lets onlineStatus decide when it is non-zero and falls back to status only when
     * onlineStatus is 0.
     */
    private int status;
    private int onlineStatus;
    private int defence;
    private int alarmCount;
    private int permission;
    private boolean added;
    private String bigThumbnailUrl;
    private String midThumbnailUrl;
    private String smallThumbnailUrl;
    private String coverUrl;
    private String capability;
    private String defencePeriod;
    private int defencePlanEnable;
    private String defenceStartTime;
    private String defenceStopTime;
    private int gpsDefence;
    private int radius;
    private double latitude;
    private double longitude;
    private int videoLevel;
    private String thirdDevId;
    private int isShared;
    private int shareStatus;
    private int squareStatus;
    private String inviterName;
    private String inviterPhone;
    private int signal;
    private int forceStreamType;
    /**
     * All three group fields start at -1, not 0; originGroupId has no setter in this class.
     */
    private int groupId = -1;
    private int groupIndex = -1;
    private int originGroupId = -1;
    private int sortIndex;
    private String channelSerial;
    private String extensionParas;
    /**
     * Starts true and has no setter in this class.
     */
    private boolean enabled = true;
    private boolean preRealPlayStarted;
    private String password;
    private String passwordMd5;

    public String getCameraId() {
        return cameraId;
    }

    public void setCameraId(String cameraId) {
        this.cameraId = cameraId;
    }

    public String getCameraName() {
        return cameraName;
    }

    public void setCameraName(String cameraName) {
        this.cameraName = cameraName;
    }

    public int getChannelNo() {
        return channelNo;
    }

    public void setChannelNo(int channelNo) {
        this.channelNo = channelNo;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    /** The device's name as the camera data carry it; a reply without it names only the camera, which then stands for its device. */
    public String getDeviceName() {
        // Example: deviceName null and cameraName "Door" gives "Door".
        return deviceName != null ? deviceName : cameraName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setFullModel(String fullModel) {
        this.fullModel = fullModel;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setOnlineStatus(int onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public void setDefence(int defence) {
        this.defence = defence;
    }

    public void setAlarmCount(int alarmCount) {
        this.alarmCount = alarmCount;
    }

    public int getPermission() {
        return permission;
    }

    public void setPermission(int permission) {
        this.permission = permission;
    }

    public void setAdded(boolean added) {
        this.added = added;
    }

    public void setBigThumbnailUrl(String bigThumbnailUrl) {
        this.bigThumbnailUrl = bigThumbnailUrl;
    }

    public String getMidThumbnailUrl() {
        return midThumbnailUrl;
    }

    public void setMidThumbnailUrl(String midThumbnailUrl) {
        this.midThumbnailUrl = midThumbnailUrl;
    }

    public void setSmallThumbnailUrl(String smallThumbnailUrl) {
        this.smallThumbnailUrl = smallThumbnailUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getCapability() {
        return capability;
    }

    public void setCapability(String capability) {
        this.capability = capability;
    }

    public void setDefencePeriod(String defencePeriod) {
        this.defencePeriod = defencePeriod;
    }

    public void setDefencePlanEnable(int defencePlanEnable) {
        this.defencePlanEnable = defencePlanEnable;
    }

    public void setDefenceStartTime(String defenceStartTime) {
        this.defenceStartTime = defenceStartTime;
    }

    public void setDefenceStopTime(String defenceStopTime) {
        this.defenceStopTime = defenceStopTime;
    }

    public void setGpsDefence(int gpsDefence) {
        this.gpsDefence = gpsDefence;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getVideoLevel() {
        return videoLevel;
    }

    public void setVideoLevel(int videoLevel) {
        this.videoLevel = videoLevel;
    }

    public void setThirdDevId(String thirdDevId) {
        this.thirdDevId = thirdDevId;
    }

    public void setIsShared(int isShared) {
        this.isShared = isShared;
    }

    public int getShareStatus() {
        return shareStatus;
    }

    public void setSquareStatus(int squareStatus) {
        this.squareStatus = squareStatus;
    }

    public String getInviterName() {
        return inviterName;
    }

    public void setInviterName(String inviterName) {
        this.inviterName = inviterName;
    }

    public void setInviterPhone(String inviterPhone) {
        this.inviterPhone = inviterPhone;
    }

    public void setSignal(int signal) {
        this.signal = signal;
    }

    public void setForceStreamType(int forceStreamType) {
        this.forceStreamType = forceStreamType;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getGroupIndex() {
        return groupIndex;
    }

    public void setGroupIndex(int groupIndex) {
        this.groupIndex = groupIndex;
    }

    public int getOriginGroupId() {
        return originGroupId;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public String getChannelSerial() {
        return channelSerial;
    }

    public String getExtensionParas() {
        return extensionParas;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isPreRealPlayStarted() {
        return preRealPlayStarted;
    }

    /** The video password typed for the camera is its device's: the device's recordings are checked and played with it. */
    public void setPassword(String password) {
        this.password = password;
        // The device is looked up by the current serial, so set the serial first; when
        // DeviceManager holds no device for it, only the camera keeps the password.
        DeviceInfoEx device = DeviceManager.getInstance().getDeviceInfoEx(deviceSerial);
        if (device != null) {
            device.setPassword(password);
        }
    }

    /** The double MD5 of the device's video password, as the server gives it with the camera (checks a typed password). */
    public String getPasswordMd5() {
        return passwordMd5;
    }

    public void setPasswordMd5(String passwordMd5) {
        this.passwordMd5 = passwordMd5;
    }

    /** Key the entered video password is stored under (DevPwdUtil): the device's serial, as DeviceInfoEx. */
    public String getPasswordStoreKey() {
        // Every channel of one device shares this key.
        return getDeviceSerial();
    }

    public void setDeviceChannel(DeviceChannelInfo deviceChannel) {
        this.deviceChannel = deviceChannel;
    }

    /** The channel's defence settings (plan, state) that came with the camera. */
    public DeviceChannelInfo getDefenceInfo() {
        return deviceChannel;
    }

    public int getDefencePlanState() {
        return defencePlanEnable;
    }

    /**
     * This and the following getters are aliases: getCameraID gives cameraId, getName the camera
     * name, getCameraNo and getChannelNumber the channel, and getSerial, getDeviceID and
     * getDeviceId the serial.
     */
    public String getCameraID() {
        return cameraId;
    }

    public String getName() {
        return cameraName;
    }

    public int getCameraNo() {
        return channelNo;
    }

    public int getChannelNumber() {
        return channelNo;
    }

    public String getSerial() {
        return deviceSerial;
    }

    public String getDeviceID() {
        return deviceSerial;
    }

    public String getDeviceId() {
        return deviceSerial;
    }

    /** The key the capture manager files this camera's capture under. */
    public String getCameraKey() {
        // Example: serial "A1" and channel 2 give "A1_2"; a null serial gives "null_2".
        return deviceSerial + "_" + channelNo;
    }

    public boolean isOnline() {
        // Example: onlineStatus 2 gives offline whatever status says; onlineStatus 0 with status 1
        // gives online.
        return onlineStatus != 0 ? onlineStatus == 1 : status == 1;
    }

    public boolean isShared() {
        return isShared != 0;
    }

    /** A camera of a third party's device (reached through its own id). */
    public boolean isOtherDevice() {
        // An empty id counts as no third-party id.
        return thirdDevId != null && thirdDevId.length() > 0;
    }

    /** Whether the stream must go through the stream server (shared or not reachable directly). */
    public boolean needStreamProxy(DeviceInfoEx device) {
        // Checks run in this order, so a null device is caught before its methods are called.
        // Example: an unshared camera on an online device with net type 0 plays directly; shared,
        // no device, offline device or a non-zero net type each needs the proxy.
        return isShared() || device == null || !device.isOnline() || device.getNetType() != 0;
    }

    /** 1 = main stream, 2 = sub stream; the camera's level or a forced sub stream decides. */
    public int getStreamType(boolean hcnp) {
        // A forced stream type of 1 overrides the level and gives the sub stream.
        if (forceStreamType == 1) {
            return 2;
        }
        // Example: videoLevel 1 with hcnp false gives 2; videoLevel 2, or hcnp true, gives 1.
        return videoLevel >= 2 || hcnp ? 1 : 2;
    }

    public int getStreamType(int channelType) {
        if (forceStreamType == 1) {
            return 2;
        }
        // The same rule, with channelType 1 in place of the hcnp flag.
        return videoLevel >= 2 || channelType == 1 ? 1 : 2;
    }

    // ---- what a shared camera lets its user do (capability flags; 1 = allowed) ----

    private int capabilityFlag(String key) {
        // A capability that is missing or does not start with a brace allows everything; a parse
        // error or an absent key also gives 1, so only an explicit value such as {"talk":0}
        // withholds a feature.
        if (capability == null || !capability.trim().startsWith("{")) {
            return 1;
        }
        try {
            return new org.json.JSONObject(capability).optInt(key, 1);
        } catch (org.json.JSONException e) {
            return 1;
        }
    }

    public int getSupportPlayback() {
        // Each of these flags reads one key of the capability JSON through capabilityFlag, parsing
        // the string again on every call.
        return capabilityFlag("playback");
    }

    public int getSupportTalk() {
        return capabilityFlag("talk");
    }

    public int getSupportQuality() {
        return capabilityFlag("quality");
    }

    public int getSupportCapture() {
        return capabilityFlag("capture");
    }

    public int getSupportRecord() {
        return capabilityFlag("record");
    }

    public int getSupportPtz() {
        return capabilityFlag("ptz");
    }

    public int getSupportLeaveMessage() {
        return capabilityFlag("leave_message");
    }

    public int getSupportMirror() {
        return capabilityFlag("mirror");
    }

    public void markCaptured() {
        captureTime = System.currentTimeMillis();
    }

    public boolean hasNewCapture() {
        return captureTime > captureShownTime;
    }

    public void updateCaptureState() {
        // Call once the new capture has been shown, so hasNewCapture turns false until the next
        // markCaptured.
        captureShownTime = captureTime;
    }

    /** Takes over the server state of another record of the same camera. */
    public void copy(CameraInfoEx other) {
        // Takes only the name, both online fields, defence, video level, capability and the
        // defence record; ids, serial, channel, groups, thumbnails, password and capture times
        // stay this object's own, and the defence record becomes the same object, not a copy.
        this.cameraName = other.cameraName;
        this.status = other.status;
        this.onlineStatus = other.onlineStatus;
        this.defence = other.defence;
        this.videoLevel = other.videoLevel;
        this.capability = other.capability;
        this.deviceChannel = other.deviceChannel;
    }

    @Override
    public String toString() {
        // Example: serial "A1", channel 2 and name "Door" give CameraInfoEx{A1#2, Door}.
        return "CameraInfoEx{" + deviceSerial + "#" + channelNo + ", " + cameraName + "}";
    }
}
