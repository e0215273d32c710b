/*
 * Holds what the app knows about one device: server fields set through plain setters, a cached
 * parse of the supportExt capability JSON, the device's cameras, and connection state for
 * pre-connects, play and the LAN SDK login. Capability reads go through supportJson(), which
 * parses supportExt once; setSupportExt and copy drop that cache. Category checks come from
 * getDeviceModel(), which uses model, or fullModel when model is empty. After Java deserialization
 * the transient fields hold their defaults (null, 0, false), while cameraList, safeModePlans and
 * the plain fields travel with the record. A value of -1 in netSDKUserId, p2PPreConnectSession or
 * preSessionHandle means no open session.
 */
package com.videogo.device;

import android.text.TextUtils;

import com.ezviz.stream.InitParam;
import com.hik.CASClient.ST_STREAM_INFO;
import com.videogo.camera.CameraInfoEx;
import com.hikvision.netsdk.HCNetSDK;
import com.videogo.exception.HCNetSDKException;
import com.videogo.restful.ApiClient;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.bean.resp.DefencePlanInfo;
import com.videogo.restful.bean.resp.DeviceSwitchInfo;
import com.videogo.restful.bean.resp.DeviceSwitchStatus;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A device of the user's account as the server reports it (filled by DeviceItem.toDeviceInfoEx),
 * with its cameras, its capabilities (the supportExt JSON) and the connection state the players keep.
 */
public class DeviceInfoEx implements Serializable {
    /**
     * Pinned at 1 so a stream stays readable while the field layout stays compatible; changing it
     * makes earlier serialized records fail to load.
     */
    private static final long serialVersionUID = 1L;

    /**
     * These holders are transient, so a deserialized record has them null; supportJson is rebuilt
     * from supportExt, which is serialized, on the first capability read.
     */
    private transient DeviceOnlineInfo onlineInfo;
    private transient DeviceWifiInfo wifiInfo;
    private transient DefencePlanInfo defencePlan;
    private transient List<DeviceSwitchInfo> switches;
    private transient List<DeviceSwitchStatus> switchStatusList;
    private transient JSONObject supportJson;
    private transient ArrayList<PeripheralInfo> peripherals;
    /**
     * Not transient, unlike its neighbours, so the plan list is written out with the record when
     * it is serialized.
     */
    private ArrayList<DeviceSafeModePlan> safeModePlans;
    private transient List<CameraInfoEx> relatedCameras;
    private transient List<DeviceInfoEx> relatedDevices;
    /**
     * Final, and serialized with the record. setCameras swaps its contents under its own lock
     * instead of replacing the list, so references callers already hold stay current.
     */
    private final List<CameraInfoEx> cameraList = new ArrayList<CameraInfoEx>();
    /**
     * -1 means no pre-connect session. hasP2PPreConnect tests for >= 0, and resetP2PPreConnect
     * puts it back to -1 and gives back the shared count.
     */
    private int p2PPreConnectSession = -1;
    /** Pre-connected sessions open across all devices. */
    private static int p2PPreConnectCount;
    private int playCount;

    private String deviceSerial;
    private String name;
    private String fullSerial;
    private String model;
    private String fullModel;
    private String type;
    private String version;
    private String releaseVersion;
    private int deviceStatus;
    private int defence;
    private int alarmSoundMode;
    private int belongNo;
    private String belongSerial;
    private int belongState;
    private String casIp;
    private int casPort;
    private int cloudServiceStatus;
    private int cloudType;
    private int cloudExpireDay;
    private String deviceIp;
    private int devicePort;
    private int cmdPort;
    private int httpPort;
    private int streamPort;
    private String localIp;
    private int localDevicePort;
    private int localCmdPort;
    private int localHttpPort;
    private int localStreamPort;
    private String maskIp;
    private int diskNum;
    private String diskStatus;
    private String encryptPwd;
    private int isEncrypt;
    private int isNeedUpgrade;
    private int netType;
    private int offlineNotify;
    private String devicePicUrl;
    private String devicePreUrl;
    private String ppvsAddr;
    private short ppvsPort;
    private int relatedDeviceCount;
    private int resultCode;
    private int privateStatus;
    private String supportExt;
    private String supportExtShort;
    private int supportWifi;
    private int unnormalStatus;
    private int upgradeStatus;
    private int upnp;
    private String vtmIp;
    private String vtmDomain;
    private int vtmPort;
    private String ttsIp;
    private int ttsPort;
    private String userDeviceCreateTime;
    private int alarmStatus = -1;
    private int lightStatus = -1;
    private String weixinQrcode;
    private int streamStopTimeMs;
    private String timeZone;
    private int daylightSavingTime;
    private int timeFormat;
    private String language;
    private int supportChannelNum;
    private int tzCode;
    private int batteryStatus;
    private String userName;
    private String password;
    private int infraredState;
    private String operationCode;
    private String encryptKey;
    private int encryptType;
    private int inLanStatus;
    private int directConnectStatus;
    private int localMode;
    private int netMode;
    private String localInfo;
    private int localState;
    private int detectVersion;
    private int upgradeState;
    private int upgradeProgress;
    private int upgradeErrorCode;
    private String secretKey;
    private String backupSecretKey;
    private String oldEncryptKey;
    private String secondEncryptKey;
    private int shareType;
    private int shareStatus;
    private int channelType;
    private String permanentKey;
    /**
     * -1 while not logged in. loginDevice stores the NetSDK user id here and reuses it on later
     * calls; logoutDevice sets it back to -1.
     */
    private int netSDKUserId = -1;
    private int privacyStatus;
    private int sleepStatus;
    private String remoteFilePassword;
    private String cloudFilePassword;
    private int cloudVersion;
    private String relatedDeviceSerial;
    private int relatedChannelNo;
    private int relatedDeviceType;
    private int relationType;
    private String masterDeviceSerial;
    private int masterChannelNo;
    private int lanReachable;
    private String lanIp;
    private int lanPort;
    private int wanReachable;
    private String wanIp;
    private int wanPort;
    private int localStatus;
    private int netStatus;
    private String storageStatus;
    private String diskInfo;
    private int realPlayType;
    private int forwardRealPlayType;
    private int directRealPlayType;
    private int playBackType;
    private int netPlayBackFlag;
    /**
     * -1 means no pre-play session handle; resetPreConnect restores -1 together with the two
     * pre-play flags.
     */
    private int preSessionHandle = -1;
    private int preConnectRetryCount;
    private boolean preRealPlayed;
    private boolean preRealPlaying;
    private boolean p2PPreConnecting;
    private boolean peripheralsLoading;
    private int peripheralErrorCode;
    private String verifyCode;
    private int wifiConfigType;
    private long vtmTime;

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFullSerial() {
        return fullSerial;
    }

    public void setFullSerial(String fullSerial) {
        this.fullSerial = fullSerial;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getFullModel() {
        return fullModel;
    }

    public void setFullModel(String fullModel) {
        this.fullModel = fullModel;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getReleaseVersion() {
        return releaseVersion;
    }

    public void setReleaseVersion(String releaseVersion) {
        this.releaseVersion = releaseVersion;
    }

    /**
     * Same field as setStatus; isOnline reads it, and only the value 1 counts as online.
     */
    public void setDeviceStatus(int deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    public int getDefence() {
        return defence;
    }

    public void setDefence(int defence) {
        this.defence = defence;
    }

    public int getAlarmSoundMode() {
        return alarmSoundMode;
    }

    public void setAlarmSoundMode(int alarmSoundMode) {
        this.alarmSoundMode = alarmSoundMode;
    }

    public int getBelongNo() {
        return belongNo;
    }

    public void setBelongNo(int belongNo) {
        this.belongNo = belongNo;
    }

    public String getBelongSerial() {
        return belongSerial;
    }

    public void setBelongSerial(String belongSerial) {
        this.belongSerial = belongSerial;
    }

    public int getBelongState() {
        return belongState;
    }

    public void setBelongState(int belongState) {
        this.belongState = belongState;
    }

    public String getCasIp() {
        return casIp;
    }

    public void setCasIp(String casIp) {
        this.casIp = casIp;
    }

    public int getCasPort() {
        return casPort;
    }

    public void setCasPort(int casPort) {
        this.casPort = casPort;
    }

    public int getCloudServiceStatus() {
        return cloudServiceStatus;
    }

    public void setCloudServiceStatus(int cloudServiceStatus) {
        this.cloudServiceStatus = cloudServiceStatus;
    }

    public int getCloudType() {
        return cloudType;
    }

    public void setCloudType(int cloudType) {
        this.cloudType = cloudType;
    }

    public void setCloudExpireDay(int cloudExpireDay) {
        this.cloudExpireDay = cloudExpireDay;
    }

    public String getDeviceIp() {
        return deviceIp;
    }

    public void setDeviceIp(String deviceIp) {
        this.deviceIp = deviceIp;
    }

    public void setDevicePort(int devicePort) {
        this.devicePort = devicePort;
    }

    public int getCmdPort() {
        return cmdPort;
    }

    public void setCmdPort(int cmdPort) {
        this.cmdPort = cmdPort;
    }

    public int getHttpPort() {
        return httpPort;
    }

    public void setHttpPort(int httpPort) {
        this.httpPort = httpPort;
    }

    public int getStreamPort() {
        return streamPort;
    }

    public void setStreamPort(int streamPort) {
        this.streamPort = streamPort;
    }

    public String getLocalIp() {
        return localIp;
    }

    public void setLocalIp(String localIp) {
        this.localIp = localIp;
    }

    public void setLocalDevicePort(int localDevicePort) {
        this.localDevicePort = localDevicePort;
    }

    public void setLocalCmdPort(int localCmdPort) {
        this.localCmdPort = localCmdPort;
    }

    public void setLocalHttpPort(int localHttpPort) {
        this.localHttpPort = localHttpPort;
    }

    public void setLocalStreamPort(int localStreamPort) {
        this.localStreamPort = localStreamPort;
    }

    public void setMaskIp(String maskIp) {
        this.maskIp = maskIp;
    }

    public int getDiskNum() {
        return diskNum;
    }

    public void setDiskNum(int diskNum) {
        this.diskNum = diskNum;
    }

    public String getDiskStatus() {
        return diskStatus;
    }

    public void setDiskStatus(String diskStatus) {
        this.diskStatus = diskStatus;
    }

    public String getEncryptPwd() {
        return encryptPwd;
    }

    public void setEncryptPwd(String encryptPwd) {
        this.encryptPwd = encryptPwd;
    }

    public int getIsEncrypt() {
        return isEncrypt;
    }

    public void setIsEncrypt(int isEncrypt) {
        this.isEncrypt = isEncrypt;
    }

    public void setIsNeedUpgrade(int isNeedUpgrade) {
        this.isNeedUpgrade = isNeedUpgrade;
    }

    public int getNetType() {
        return netType;
    }

    public void setNetType(int netType) {
        this.netType = netType;
    }

    public int getOfflineNotify() {
        return offlineNotify;
    }

    public void setOfflineNotify(int offlineNotify) {
        this.offlineNotify = offlineNotify;
    }

    public String getDevicePicUrl() {
        return devicePicUrl;
    }

    public void setDevicePicUrl(String devicePicUrl) {
        this.devicePicUrl = devicePicUrl;
    }

    public String getDevicePreUrl() {
        return devicePreUrl;
    }

    public void setDevicePreUrl(String devicePreUrl) {
        this.devicePreUrl = devicePreUrl;
    }

    public void setPpvsAddr(String ppvsAddr) {
        this.ppvsAddr = ppvsAddr;
    }

    public void setPpvsPort(short ppvsPort) {
        this.ppvsPort = ppvsPort;
    }

    public int getRelatedDeviceCount() {
        return relatedDeviceCount;
    }

    public void setRelatedDeviceCount(int relatedDeviceCount) {
        this.relatedDeviceCount = relatedDeviceCount;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setPrivateStatus(int privateStatus) {
        this.privateStatus = privateStatus;
    }

    public String getSupportExt() {
        return supportExt;
    }

    public void setSupportExtShort(String supportExtShort) {
        this.supportExtShort = supportExtShort;
    }

    public int getSupportWifi() {
        return supportWifi;
    }

    public void setSupportWifi(int supportWifi) {
        this.supportWifi = supportWifi;
    }

    public int getUnnormalStatus() {
        return unnormalStatus;
    }

    public void setUnnormalStatus(int unnormalStatus) {
        this.unnormalStatus = unnormalStatus;
    }

    public int getUpgradeStatus() {
        return upgradeStatus;
    }

    public void setUpgradeStatus(int upgradeStatus) {
        this.upgradeStatus = upgradeStatus;
    }

    public void setUpnp(int upnp) {
        this.upnp = upnp;
    }

    public String getVtmIp() {
        return vtmIp;
    }

    public void setVtmIp(String vtmIp) {
        this.vtmIp = vtmIp;
    }

    public void setVtmDomain(String vtmDomain) {
        this.vtmDomain = vtmDomain;
    }

    public int getVtmPort() {
        return vtmPort;
    }

    public void setVtmPort(int vtmPort) {
        this.vtmPort = vtmPort;
    }

    public String getTtsIp() {
        return ttsIp;
    }

    public void setTtsIp(String ttsIp) {
        this.ttsIp = ttsIp;
    }

    public int getTtsPort() {
        return ttsPort;
    }

    public void setTtsPort(int ttsPort) {
        this.ttsPort = ttsPort;
    }

    public void setUserDeviceCreateTime(String userDeviceCreateTime) {
        this.userDeviceCreateTime = userDeviceCreateTime;
    }

    public int getAlarmStatus() {
        return alarmStatus;
    }

    public void setAlarmStatus(int alarmStatus) {
        this.alarmStatus = alarmStatus;
    }

    public void setLightStatus(int lightStatus) {
        this.lightStatus = lightStatus;
    }

    public void setWeixinQrcode(String weixinQrcode) {
        this.weixinQrcode = weixinQrcode;
    }

    public int getStreamStopTimeMs() {
        return streamStopTimeMs;
    }

    public void setStreamStopTimeMs(int streamStopTimeMs) {
        this.streamStopTimeMs = streamStopTimeMs;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public int getDaylightSavingTime() {
        return daylightSavingTime;
    }

    public void setDaylightSavingTime(int daylightSavingTime) {
        this.daylightSavingTime = daylightSavingTime;
    }

    public int getTimeFormat() {
        return timeFormat;
    }

    public void setTimeFormat(int timeFormat) {
        this.timeFormat = timeFormat;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setSupportChannelNum(int supportChannelNum) {
        this.supportChannelNum = supportChannelNum;
    }

    public int getTzCode() {
        return tzCode;
    }

    public void setTzCode(int tzCode) {
        this.tzCode = tzCode;
    }

    public int getBatteryStatus() {
        return batteryStatus;
    }

    public void setBatteryStatus(int batteryStatus) {
        this.batteryStatus = batteryStatus;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getInfraredState() {
        return infraredState;
    }

    public void setInfraredState(int infraredState) {
        this.infraredState = infraredState;
    }

    public String getOperationCode() {
        return operationCode;
    }

    public void setOperationCode(String operationCode) {
        this.operationCode = operationCode;
    }

    public String getEncryptKey() {
        return encryptKey;
    }

    public void setEncryptKey(String encryptKey) {
        this.encryptKey = encryptKey;
    }

    public int getEncryptType() {
        return encryptType;
    }

    public void setEncryptType(int encryptType) {
        this.encryptType = encryptType;
    }

    public int getInLanStatus() {
        return inLanStatus;
    }

    public int getDirectConnectStatus() {
        return directConnectStatus;
    }

    public int getLocalMode() {
        return localMode;
    }

    public int getNetMode() {
        return netMode;
    }

    public String getLocalInfo() {
        return localInfo;
    }

    public void setLocalInfo(String localInfo) {
        this.localInfo = localInfo;
    }

    public int getLocalState() {
        return localState;
    }

    public void setLocalState(int localState) {
        this.localState = localState;
    }

    public int getDetectVersion() {
        return detectVersion;
    }

    public void setDetectVersion(int detectVersion) {
        this.detectVersion = detectVersion;
    }

    public int getUpgradeState() {
        return upgradeState;
    }

    public void setUpgradeState(int upgradeState) {
        this.upgradeState = upgradeState;
    }

    public int getUpgradeProgress() {
        return upgradeProgress;
    }

    public void setUpgradeProgress(int upgradeProgress) {
        this.upgradeProgress = upgradeProgress;
    }

    public int getUpgradeErrorCode() {
        return upgradeErrorCode;
    }

    public void setUpgradeErrorCode(int upgradeErrorCode) {
        this.upgradeErrorCode = upgradeErrorCode;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public String getBackupSecretKey() {
        return backupSecretKey;
    }

    public String getOldEncryptKey() {
        return oldEncryptKey;
    }

    public String getSecondEncryptKey() {
        return secondEncryptKey;
    }

    public int getShareType() {
        return shareType;
    }

    public int getShareStatus() {
        return shareStatus;
    }

    public void setShareStatus(int shareStatus) {
        this.shareStatus = shareStatus;
    }

    public int getChannelType() {
        return channelType;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    public String getPermanentKey() {
        return permanentKey;
    }

    public int getNetSDKUserId() {
        return netSDKUserId;
    }

    public int getPrivacyStatus() {
        return privacyStatus;
    }

    public void setPrivacyStatus(int privacyStatus) {
        this.privacyStatus = privacyStatus;
    }

    public int getSleepStatus() {
        return sleepStatus;
    }

    /** The access server of a PPV connect: the device's PPV server (ppvsAddr of the device list). */
    public String getAcsIp() {
        return ppvsAddr;
    }

    public int getAcsPort() {
        // ppvsPort is a signed short widened as is, so a port above 32767 stored through
        // setPpvsPort comes back negative (40000 becomes -25536).
        return ppvsPort;
    }

    /** A stream-server token of the account (from the token list the server hands out). */
    public static String getVtduToken() throws VideoGoNetSDKException {
        // Asks the API client for the token list on each call and uses only its first entry.
        List<String> tokens = ApiClient.getInstance().getTokenList();
        if (tokens == null || tokens.isEmpty()) {
            // An empty or null list becomes an exception with code 99999, so callers never receive
            // a null token.
            throw new VideoGoNetSDKException("no vtdu token", 99999);
        }
        return tokens.get(0);
    }


    public String getRemoteFilePassword() {
        return remoteFilePassword;
    }

    public void setRemoteFilePassword(String remoteFilePassword) {
        this.remoteFilePassword = remoteFilePassword;
    }

    public String getCloudFilePassword() {
        return cloudFilePassword;
    }

    public void setCloudFilePassword(String cloudFilePassword) {
        this.cloudFilePassword = cloudFilePassword;
    }

    public int getCloudVersion() {
        return cloudVersion;
    }

    public void setCloudVersion(int cloudVersion) {
        this.cloudVersion = cloudVersion;
    }

    public String getRelatedDeviceSerial() {
        return relatedDeviceSerial;
    }

    public int getRelatedChannelNo() {
        return relatedChannelNo;
    }

    public int getRelatedDeviceType() {
        return relatedDeviceType;
    }

    public int getRelationType() {
        return relationType;
    }

    public String getMasterDeviceSerial() {
        return masterDeviceSerial;
    }

    public int getMasterChannelNo() {
        return masterChannelNo;
    }

    public int getLanReachable() {
        return lanReachable;
    }

    public String getLanIp() {
        return lanIp;
    }

    public int getLanPort() {
        return lanPort;
    }

    public int getWanReachable() {
        return wanReachable;
    }

    public String getWanIp() {
        return wanIp;
    }

    public int getWanPort() {
        return wanPort;
    }

    public int getLocalStatus() {
        return localStatus;
    }

    public int getNetStatus() {
        return netStatus;
    }

    public String getStorageStatus() {
        return storageStatus;
    }

    public String getDiskInfo() {
        return diskInfo;
    }

    public int getRealPlayType() {
        return realPlayType;
    }

    public void setRealPlayType(int realPlayType) {
        this.realPlayType = realPlayType;
    }

    public int getForwardRealPlayType() {
        return forwardRealPlayType;
    }

    public int getDirectRealPlayType() {
        return directRealPlayType;
    }

    public int getPlayBackType() {
        return playBackType;
    }

    public void setPlayBackType(int playBackType) {
        this.playBackType = playBackType;
    }

    /** PPV devices play back through the access server (type 3). */
    public static int getPpvPlayBackType() {
        return 3;
    }

    public int getNetPlayBackFlag() {
        return netPlayBackFlag;
    }

    public int getPreSessionHandle() {
        return preSessionHandle;
    }

    public int getPreConnectRetryCount() {
        return preConnectRetryCount;
    }

    public void setPreConnectRetryCount(int preConnectRetryCount) {
        this.preConnectRetryCount = preConnectRetryCount;
    }

    public boolean isPreRealPlayed() {
        return preRealPlayed;
    }

    public void setPreRealPlayed(boolean preRealPlayed) {
        this.preRealPlayed = preRealPlayed;
    }

    public boolean isPreRealPlaying() {
        return preRealPlaying;
    }

    public void setPreRealPlaying(boolean preRealPlaying) {
        this.preRealPlaying = preRealPlaying;
    }

    public boolean isP2PPreConnecting() {
        return p2PPreConnecting;
    }

    public void setP2PPreConnecting(boolean p2PPreConnecting) {
        this.p2PPreConnecting = p2PPreConnecting;
    }

    public void setPeripheralsLoading(boolean peripheralsLoading) {
        this.peripheralsLoading = peripheralsLoading;
    }

    public void setPeripheralErrorCode(int peripheralErrorCode) {
        this.peripheralErrorCode = peripheralErrorCode;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public int getWifiConfigType() {
        return wifiConfigType;
    }

    public void setWifiConfigType(int wifiConfigType) {
        this.wifiConfigType = wifiConfigType;
    }


    public long getVtmTime() {
        return vtmTime;
    }

    public void setOnlineInfo(DeviceOnlineInfo onlineInfo) {
        this.onlineInfo = onlineInfo;
    }

    public DeviceWifiInfo getWifiInfo() {
        return wifiInfo;
    }

    public void setWifiInfo(DeviceWifiInfo wifiInfo) {
        this.wifiInfo = wifiInfo;
    }

    public DefencePlanInfo getDefencePlan() {
        return defencePlan;
    }

    public void setDefencePlan(DefencePlanInfo defencePlan) {
        this.defencePlan = defencePlan;
    }

    public void setSwitches(List<DeviceSwitchInfo> switches) {
        this.switches = switches;
    }

    public List<DeviceSwitchStatus> getSwitchStatusList() {
        return switchStatusList;
    }

    public void setSwitchStatusList(List<DeviceSwitchStatus> switchStatusList) {
        this.switchStatusList = switchStatusList;
        // The list must not be null, because the loop reads it directly; the new list is stored
        // first, so it is kept even if an entry then throws.
        for (DeviceSwitchStatus status : switchStatusList) {
            // type 10 is the infrared light
            if (status.getType() == 10) {
                // If several entries have type 10, the last one wins; if none has it,
                // infraredState keeps its earlier value.
                infraredState = status.getStatus();
            }
        }
    }

    public ArrayList<PeripheralInfo> getPeripherals() {
        return peripherals;
    }

    public void setPeripherals(ArrayList<PeripheralInfo> peripherals) {
        this.peripherals = peripherals;
    }

    public ArrayList<DeviceSafeModePlan> getSafeModePlans() {
        return safeModePlans;
    }

    public void setSafeModePlans(ArrayList<DeviceSafeModePlan> plans) {
        this.safeModePlans = plans;
    }

    public void removeDetector(String detectorSerial) {
        // No peripheral list loaded means there is nothing to remove, so the call is a no-op.
        if (peripherals == null) {
            return;
        }
        // Runs backward so removals do not skip entries; every peripheral with that serial is
        // dropped, and a null serial matches peripherals whose serial is null.
        for (int i = peripherals.size() - 1; i >= 0; i--) {
            if (TextUtils.equals(peripherals.get(i).getDeviceSerial(), detectorSerial)) {
                peripherals.remove(i);
            }
        }
    }

    public List<CameraInfoEx> getRelatedCameras() {
        return relatedCameras;
    }

    public void setRelatedCameras(List<CameraInfoEx> relatedCameras) {
        this.relatedCameras = relatedCameras;
    }

    public List<DeviceInfoEx> getRelatedDevices() {
        return relatedDevices;
    }

    public void setRelatedDevices(List<DeviceInfoEx> relatedDevices) {
        this.relatedDevices = relatedDevices;
    }

    // ---- identity ----

    public String getSerial() {
        // getSerial, getDeviceID, getDeviceId and getPasswordStoreKey all return deviceSerial.
        // getCategory and getDeviceFamily return the raw type string, not a DeviceCategory.
        return deviceSerial;
    }

    public String getDeviceID() {
        return deviceSerial;
    }

    public String getDeviceId() {
        return deviceSerial;
    }

    public String getDeviceName() {
        return name;
    }

    public String getCategory() {
        return type;
    }

    public String getDeviceFamily() {
        return type;
    }

    /** 0 for a one-camera device (a video device), 1 for any other (a recorder, a box, an alarm box, a router). */
    public int getDeviceCategory() {
        // Recomputed on each call from the model. For example, a model in the IP_CAMERA category
        // gives 0, and one in NETWORK_VIDEO_RECORDER gives 1.
        return isVideoDevice() ? 0 : 1;
    }

    /** 1 camera, 2 DVR, 3 box, 4 NVR, 5 router, 6 other (CameraUtil's codes). */
    public int getDeviceType() {
        return com.videogo.cameralist.CameraUtil.getDeviceType(this);
    }

    public DeviceModel getDeviceModel() {
        // A non-empty model takes precedence; a null or empty model falls back to fullModel. Every
        // category check below rests on what this returns.
        return DeviceModel.getDeviceModel(TextUtils.isEmpty(model) ? fullModel : model);
    }

    /** A camera: its settings are its own; a recorder or a box lists its cameras on a page of their own. */
    public boolean isVideoDevice() {
        return getDeviceModel().getCategory() == DeviceCategory.IP_CAMERA;
    }

    public boolean isN1OrR1() {
        DeviceModel m = getDeviceModel();
        // Enum constants are compared by identity; any other model, including OTHER, gives false.
        return m == DeviceModel.N1 || m == DeviceModel.R1;
    }

    public boolean isDvr() {
        DeviceCategory c = getDeviceModel().getCategory();
        return c == DeviceCategory.DIGITAL_VIDEO_RECORDER || c == DeviceCategory.NETWORK_VIDEO_RECORDER;
    }

    /** A recorder that is not an ezviz box: it has its own NetSDK login. */
    public boolean isIndependentDvr() {
        // A recorder category whose model resolves to DeviceModel.OTHER counts as independent; a
        // recorder that maps to a named model does not.
        return isDvr() && getDeviceModel() == DeviceModel.OTHER;
    }

    public boolean isDvrV2() {
        // Needs both a recorder category and the support_dvr_v2 capability set to 1; a camera with
        // that flag still gives false.
        return isDvr() && getSupportInt("support_dvr_v2") == 1;
    }

    public boolean isHcnpDevice() {
        return getSupportInt("support_hcnp") == 1;
    }

    public boolean isCasDevice() {
        return !TextUtils.isEmpty(casIp);
    }

    public boolean isNewDevice() {
        // Any non-empty supportExt makes this true, even one that lacks the key or fails to parse,
        // such as "{}".
        return getSupportInt("support_new_device") == 1 || !TextUtils.isEmpty(supportExt);
    }

    public boolean isOnline() {
        // Only deviceStatus 1 is online; 0 and every other value count as offline.
        return deviceStatus == 1;
    }

    public int getStatus() {
        return deviceStatus;
    }

    public void setStatus(int status) {
        this.deviceStatus = status;
    }

    public boolean isShared() {
        // Any non-zero shareType counts as shared. hasOperatePermission, isDefenceCapable and
        // canPreP2PRealPlay all turn on this test.
        return shareType != 0;
    }

    public boolean hasOperatePermission() {
        return !isShared();
    }

    public boolean isDefenceOn() {
        return defence != 0;
    }

    public int getDaylightSaving() {
        // getDaylightSaving and setDaylightSaving read and write the same field as
        // getDaylightSavingTime and setDaylightSavingTime.
        return daylightSavingTime;
    }

    public void setDaylightSaving(int daylightSaving) {
        this.daylightSavingTime = daylightSaving;
    }

    public boolean isUpgradeAvailable() {
        return isNeedUpgrade == 1;
    }

    public void setNeedUpgrade(int needUpgrade) {
        this.isNeedUpgrade = needUpgrade;
    }

    public int getDefencePlanEnable() {
        // Gives 1 only when a plan is loaded and its enable value is 1; a null plan gives 0
        // instead of throwing.
        return defencePlan != null && defencePlan.getEnable() == 1 ? 1 : 0;
    }

    public boolean isDeviceLevelDefence() {
        // True either through the capability flag or because the model is not a camera model, so
        // recorders and boxes are always device-level.
        return getSupportInt("support_device_level_defence") == 1 || !getDeviceModel().isCameraDevice();
    }

    public boolean isDefenceCapable() {
        // Checks only status and ownership, not any defence capability flag.
        return isOnline() && hasOperatePermission();
    }

    // ---- addresses ----

    public String getIp() {
        return deviceIp;
    }

    public String getDeviceIP() {
        return deviceIp;
    }

    public String getNetIp() {
        return deviceIp;
    }

    public int getNetPort() {
        // The network port here is the command port (cmdPort), not devicePort; getLocalPort and
        // getCmdLocalPort both return localCmdPort.
        return cmdPort;
    }

    public int getLocalPort() {
        return localCmdPort;
    }

    public int getCmdLocalPort() {
        return localCmdPort;
    }

    public int getStreamLocalPort() {
        return localStreamPort;
    }

    public int getLoginId() {
        // -1 until loginDevice succeeds, and again after logoutDevice.
        return netSDKUserId;
    }

    /** The device key the CAS session encrypts with; the device's encrypt key. */
    public String getDeviceKey() {
        // getDeviceKey and setDeviceKey use the same encryptKey field as getEncryptKey, which
        // getStreamInfo sends as szKey.
        return encryptKey;
    }

    public void setDeviceKey(String key) {
        this.encryptKey = key;
    }

    /** The double MD5 of the device's video password, as the server gives it (encryptPwd): a typed password is checked against it. */
    public String getPasswordMd5() {
        return encryptPwd;
    }

    public String getPasswordStoreKey() {
        return deviceSerial;
    }

    /** The cloud files' video password the user entered, else the device's (the player's second candidate after getEncryptPwd). */
    public String getCloudEncryptPwd() {
        // Any non-null entered password wins, even an empty one; only null falls back to the
        // device's password.
        return cloudFilePassword != null ? cloudFilePassword : password;
    }

    /** The card recordings' video password the user entered, else the device's (the player's second candidate after getEncryptPwd). */
    public String getLocalEncryptPwd() {
        return remoteFilePassword != null ? remoteFilePassword : password;
    }

    public int getPasswordRule() {
        // 0 when supportExt has no such key.
        return getSupportInt("support_device_password_rule");
    }

    public int getTimeZoneCode() {
        return tzCode;
    }

    public String getSupportLanguage() {
        return getSupportString("support_language");
    }

    // ---- capabilities (supportExt JSON) ----

    public void setSupportExt(String supportExt) {
        this.supportExt = supportExt;
        // Drops the parsed cache so the next capability read parses the new string; without this,
        // reads would keep returning the old capabilities.
        this.supportJson = null;
    }

    private JSONObject supportJson() {
        // Parsed once per supportExt value. A null or empty string and malformed JSON both give an
        // empty object, so every capability reads as 0 or null instead of throwing.
        if (supportJson == null) {
            try {
                supportJson = TextUtils.isEmpty(supportExt) ? new JSONObject() : new JSONObject(supportExt);
            } catch (JSONException e) {
                supportJson = new JSONObject();
            }
        }
        return supportJson;
    }

    public int getSupportInt(String key) {
        // A missing or non-numeric key gives 0. For example, with supportExt {"support_cloud":1},
        // getSupportCloud gives 1 and getSupportDisk gives 0.
        return supportJson().optInt(key, 0);
    }

    public String getSupportString(String key) {
        // Gives null when the key is absent; a present value that is not a string comes back as
        // its text form through optString.
        return supportJson().has(key) ? supportJson().optString(key) : null;
    }

    public boolean isSupportUpgrade() {
        return getSupportInt("support_upgrade") == 1;
    }

    public int getSupportCapture() {
        return getSupportInt("support_capture");
    }

    public int getSupportCloud() {
        return getSupportInt("support_cloud");
    }

    public int getSupportDefence() {
        return getSupportInt("support_defence");
    }

    public int getSupportDefencePlan() {
        return getSupportInt("support_defenceplan");
    }

    public int getSupportDisk() {
        return getSupportInt("support_disk");
    }

    public int getSupportEncrypt() {
        return getSupportInt("support_encrypt");
    }

    public int getSupportInfrared() {
        return getSupportInt("support_infrared");
    }

    public int getSupportMicrophone() {
        return getSupportInt("support_microphone");
    }

    public int getSupportModifyPwd() {
        return getSupportInt("support_modify_pwd");
    }

    public int getSupportSpeaker() {
        return getSupportInt("support_speaker");
    }

    public int getSupportTimeSetting() {
        return getSupportInt("support_time_setting");
    }

    public int getSupportAlarmSound() {
        return getSupportInt("support_alarm_voice");
    }

    public int getSupportAlarmMode() {
        return getSupportInt("support_alarm_mode");
    }

    public int getSupportDisarmMode() {
        return getSupportInt("support_disarm_mode");
    }

    /** Detector kinds and the defence modes each guards in (capability "support_defence_mode"). */
    public String getDefenceModeList() {
        return getSupportString("support_defence_mode");
    }

    /** 1 when files can be uploaded to the device (R1 boxes). */
    public int getSupportUploadFile() {
        return getSupportInt("support_upload_file");
    }

    /** 1 when cameras can be bound to the device's detectors. */
    public int getSupportBindCamera() {
        return getSupportInt("support_bind_camera");
    }

    /** 1 when the device's detectors can be renamed. */
    public int getSupportModifyDetectorName() {
        return getSupportInt("support_modify_detectorname");
    }

    /** Whether the firmware must first take an interim package before the new version. */
    public boolean isNeedInterimUpgrade() {
        // Both must hold: support_upgrade_interim at 1 with isNeedUpgrade at 0 still gives false.
        return getSupportInt("support_upgrade_interim") == 1 && isNeedUpgrade == 1;
    }

    /** Marks the device as linked to the probe being added (kept while the add screen runs). */
    private transient boolean probeLinked;

    public boolean isProbeLinked() {
        return probeLinked;
    }

    public void setProbeLinked(boolean probeLinked) {
        this.probeLinked = probeLinked;
    }

    /** Sets the state of one disk (one character of the disk status string, e.g. '3' formatting). */
    public void setDiskStatusAt(int index, char status) {
        // A null status starts from an empty string, and the string is padded with '0' up to the
        // index. For example, "1" with index 2 and '3' becomes "100" and then "103". A negative
        // index makes setCharAt throw.
        StringBuilder sb = new StringBuilder(diskStatus == null ? "" : diskStatus);
        while (sb.length() <= index) {
            sb.append('0');
        }
        sb.setCharAt(index, status);
        diskStatus = sb.toString();
    }

    public boolean supportRemotePlayBack() {
        // Either the remote playback capability or disk support is enough.
        return getSupportInt("support_remote_playback") == 1 || getSupportDisk() == 1;
    }

    // ---- cameras ----

    public List<CameraInfoEx> getCameraList() {
        // Returns the live list, not a copy: changes made by callers show here, and setCameras'
        // lock does not cover callers who iterate it.
        return cameraList;
    }

    public List<CameraInfoEx> getCameraInfoList() {
        return cameraList;
    }

    public void setCameraList(List<CameraInfoEx> cameras) {
        setCameras(cameras);
    }

    public void setCameras(List<CameraInfoEx> cameras) {
        // Clears and refills in one locked step; a null argument leaves the list empty.
        synchronized (cameraList) {
            cameraList.clear();
            if (cameras != null) {
                cameraList.addAll(cameras);
            }
        }
    }

    public void clearCameraList() {
        synchronized (cameraList) {
            cameraList.clear();
        }
    }

    /** Whether all the device's cameras are in one group (the group list shows the device once). */
    private boolean sameGroup = true;

    public boolean isSameGroup() {
        return sameGroup;
    }

    public void setSameGroup(boolean sameGroup) {
        this.sameGroup = sameGroup;
    }

    /** When the record was last refreshed from the server ("yyyy-MM-dd HH:mm:ss"). */
    private String lastUpdateTime;

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setHasCamera() {
        // Ensures at least one channel; a count that is already positive is left alone.
        if (supportChannelNum <= 0) {
            supportChannelNum = 1;
        }
    }

    /** Fetches the cameras the camera manager holds for this device. */
    public void prepareCameras() {
        // The manager matches the serial case-insensitively; a null serial matches nothing, so
        // this empties the device's own list.
        setCameras(com.videogo.camera.CameraInfoManager.getInstance().getCameras(deviceSerial));
    }

    public void updateCameraCount() {
        // Only ever raises the channel count. For example, with supportChannelNum at 1 and four
        // cameras, it becomes 4; with 8 and four cameras, it stays 8.
        if (cameraList.size() > supportChannelNum) {
            supportChannelNum = cameraList.size();
        }
    }

    public int getCameraNum() {
        return cameraList.size();
    }

    public int getChannelNumber() {
        // Uses the reported channel count when it is positive, otherwise the number of cameras
        // held. For example, 0 with three cameras gives 3.
        return supportChannelNum > 0 ? supportChannelNum : cameraList.size();
    }

    public int getChannelCount() {
        return getChannelNumber();
    }

    public CameraInfoEx getCameraInfo(int channelNo) {
        return getCameraByChannel(channelNo);
    }

    public CameraInfoEx getCameraByChannel(int channelNo) {
        synchronized (cameraList) {
            for (CameraInfoEx camera : cameraList) {
                // Returns the first camera on that channel, or null when none matches.
                if (camera.getChannelNo() == channelNo) {
                    return camera;
                }
            }
        }
        return null;
    }

    public List<CameraInfoEx> getCamerasByGroup(int groupId) {
        // A new list of the matching cameras; the camera records are the ones this device holds.
        List<CameraInfoEx> cameras = new ArrayList<CameraInfoEx>();
        synchronized (cameraList) {
            for (CameraInfoEx camera : cameraList) {
                if (camera.getGroupId() == groupId) {
                    cameras.add(camera);
                }
            }
        }
        return cameras;
    }

    public void clearGroup(int groupId) {
        synchronized (cameraList) {
            for (CameraInfoEx camera : cameraList) {
                if (camera.getGroupId() == groupId) {
                    // Matching cameras are moved to INVALID_INDEX, so they show in no group.
                    camera.setGroupId(com.videogo.camera.CameraGroupEx.INVALID_INDEX);
                }
            }
        }
    }

    public void resetCameraGroup(int groupId) {
        synchronized (cameraList) {
            for (CameraInfoEx camera : cameraList) {
                if (camera.getGroupId() == groupId) {
                    // Unlike clearGroup, each matching camera returns to its own origin group, not
                    // to the invalid index.
                    camera.setGroupId(camera.getOriginGroupId());
                }
            }
        }
    }

    /** Takes over the server state of another record of the same device. */
    public void copy(DeviceInfoEx other) {
        // other must not be null. Fields not listed here, such as addresses, keys, cameras and
        // session state, keep this record's values.
        this.name = other.name;
        this.deviceStatus = other.deviceStatus;
        this.defence = other.defence;
        this.version = other.version;
        this.model = other.model;
        this.fullModel = other.fullModel;
        this.supportExt = other.supportExt;
        // The copied supportExt has not been parsed for this record yet, so the cache is dropped
        // and rebuilt on the next capability read.
        this.supportJson = null;
        this.localInfo = other.localInfo;
        this.localState = other.localState;
        this.detectVersion = other.detectVersion;
        this.diskStatus = other.diskStatus;
        this.upgradeState = other.upgradeState;
    }

    /** Camera-group page state the group list keeps for a device. */
    private int groupId = -1;
    private boolean executing;
    private int errorCode;

    private int originGroupId = -1;

    public int getOriginGroupId() {
        return originGroupId;
    }

    public void setOriginGroupId(int originGroupId) {
        this.originGroupId = originGroupId;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setExecuting(boolean executing) {
        this.executing = executing;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setDiskStatus(int diskStatus) {
        this.diskStatus = String.valueOf(diskStatus);
    }

    // ---- pre-connect and play state ----

    public boolean canPreP2PRealPlay(CameraInfoEx camera) {
        // A null camera gives false. A shared device, a sleeping device (sleepStatus 1) or an
        // offline device or camera also rules out pre-play.
        return isOnline() && camera != null && camera.isOnline() && !isShared() && sleepStatus != 1;
    }

    public boolean hasP2PPreConnect() {
        return p2PPreConnectSession >= 0;
    }

    public int getP2PPreConnectSession() {
        return p2PPreConnectSession;
    }

    public void setP2PPreConnectSession(int session) {
        this.p2PPreConnectSession = session;
    }

    /**
     * The count is static and shared by all records, and the class lock guards it; it counts
     * sessions, not devices.
     */
    public static synchronized void increaseP2PPreConnectCount() {
        p2PPreConnectCount++;
    }

    public static synchronized int getP2PPreConnectCount() {
        return p2PPreConnectCount;
    }

    private static synchronized void decreaseP2PPreConnectCount() {
        // Never goes below zero, so an extra decrease cannot make the count negative.
        if (p2PPreConnectCount > 0) {
            p2PPreConnectCount--;
        }
    }

    public void resetP2PPreConnect() {
        // The count is given back only when this record held a session, so increases and decreases
        // stay balanced only if each increase goes with setting a session here.
        if (p2PPreConnectSession >= 0) {
            decreaseP2PPreConnectCount();
        }
        p2PPreConnectSession = -1;
        p2PPreConnecting = false;
        // Only a play type of 6 is reverted to 0; any other play type survives the reset.
        if (realPlayType == 6) {
            realPlayType = 0;
        }
    }

    public void resetPreConnect() {
        // Leaves preConnectRetryCount as it is, so retries counted so far carry on.
        preSessionHandle = -1;
        preRealPlayed = false;
        preRealPlaying = false;
    }

    public void clearPlayCount() {
        playCount = 0;
    }

    /** The stream request for a CAS session: the device's stream servers, channel and keys. */
    public ST_STREAM_INFO getStreamInfo(String sessionId, int channelNo, int streamType, boolean preConnect) {
        ST_STREAM_INFO info = new ST_STREAM_INFO();
        info.szClientSession = sessionId;
        info.iChannel = channelNo;
        info.iStreamType = streamType;
        info.bPreConnect = preConnect;
        info.szDevSerial = deviceSerial;
        info.szOperationCode = operationCode;
        info.szKey = encryptKey;
        info.iEncryptType = encryptType;
        // IP and port are chosen by the same test, so they always form a pair. For example, an
        // empty vtmIp sends casIp with casPort, and a set vtmIp sends vtmIp with vtmPort.
        info.szServerIP = TextUtils.isEmpty(vtmIp) ? casIp : vtmIp;
        info.iServerPort = TextUtils.isEmpty(vtmIp) ? casPort : vtmPort;
        info.szDevIP = deviceIp;
        info.iDevStreamPort = streamPort;
        info.szDevLocalIP = localIp;
        info.iDevStreamLocalPort = localStreamPort;
        return info;
    }

    /** The player's start parameters for one camera of this device. */
    public InitParam createInitParam(CameraInfoEx camera, int streamSource, int timeOut) {
        InitParam param = new InitParam();
        param.szDevSerial = deviceSerial;
        param.szDevIP = deviceIp;
        param.szDevLocalIP = localIp;
        param.iDevCmdPort = cmdPort;
        param.iDevCmdLocalPort = localCmdPort;
        param.iDevStreamPort = streamPort;
        param.iDevStreamLocalPort = localStreamPort;
        param.iChannelCount = getChannelNumber();
        // With a null camera, the channel and voice channel fields keep InitParam's defaults;
        // otherwise both take the camera's channel.
        if (camera != null) {
            param.iChannelNumber = camera.getChannelNo();
            param.iVoiceChannelNumber = camera.getChannelNo();
        }
        param.iStreamSource = streamSource;
        param.iStreamTimeOut = timeOut;
        param.szCasServerIP = casIp;
        param.iCasServerPort = casPort;
        param.szTtsIP = ttsIp;
        param.iTtsPort = ttsPort;
        param.szVtmIP = vtmIp;
        param.iVtmPort = vtmPort;
        param.szPermanetkey = permanentKey;
        return param;
    }

    /** Logs into the device over the LAN SDK; returns the login id. */
    public int loginDevice(boolean useLan) throws HCNetSDKException {
        // An existing login is returned as is, whatever useLan asks for now.
        if (netSDKUserId >= 0) {
            return netSDKUserId;
        }
        // The LAN address is used only when it is requested and localIp is set; the port follows
        // the same test, so it matches the chosen address.
        String ip = useLan && !TextUtils.isEmpty(localIp) ? localIp : deviceIp;
        int port = useLan && !TextUtils.isEmpty(localIp) ? localCmdPort : cmdPort;
        // A null user name falls back to "admin", and a null password to an empty string.
        netSDKUserId = HCNetSDK.getInstance().NET_DVR_Login_V30(ip, port,
                userName == null ? "admin" : userName, password == null ? "" : password);
        if (netSDKUserId < 0) {
            // The error code is 330000 plus the SDK's last error, so a last error of 7 gives
            // 330007. netSDKUserId stays negative, so the next call tries again.
            throw new HCNetSDKException("login fail", 330000 + HCNetSDK.getInstance().NET_DVR_GetLastError());
        }
        return netSDKUserId;
    }

    /** Logs out of the device's LAN SDK session, if one is open. */
    public void logoutDevice() {
        // Does nothing without a session. Resetting to -1 lets loginDevice open a new session
        // later.
        if (netSDKUserId >= 0) {
            HCNetSDK.getInstance().NET_DVR_Logout_V30(netSDKUserId);
            netSDKUserId = -1;
        }
    }

    @Override
    public String toString() {
        // Shows only the serial, the name and the status; keys, passwords and addresses are left
        // out.
        return "DeviceInfoEx{" + deviceSerial + ", " + name + ", status=" + deviceStatus + "}";
    }
}
