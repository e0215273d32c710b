/*
 * Holds one device entry from a REST response and turns it into the app's DeviceInfoEx model
 * through toDeviceInfoEx. Each field carries a NameAlias tag holding its key. No getters or
 * setters appear here, so inside this class only toDeviceInfoEx reads the fields. The conversion
 * copies values across and folds the nested DeviceItemExt into a DeviceOnlineInfo. It also parses
 * the string resultCode into an int and adds one capability key to supportExt for SCP-type
 * devices. Last, it sets a fixed user name and a password computed from AppConfig and the device
 * serial.
 */
package com.videogo.restful.bean.resp;

import com.videogo.device.DeviceInfoEx;
import com.videogo.device.DeviceOnlineInfo;
import com.videogo.device.DeviceWifiInfo;
import com.videogo.restful.annotation.NameAlias;
import com.videogo.util.AppConfig;
import com.videogo.util.DevPwdUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceItem {
    @NameAlias(value="deviceSerialNo")
    private String deviceSerialNo;
    @NameAlias(value="name")
    private String name;
    @NameAlias("unnormalStatus")
    private int unnormalStatus;
    @NameAlias(value="defence")
    private int defence;
    @NameAlias(value="version")
    private String version;
    @NameAlias(value="releaseVersion")
    private String releaseVersion;
    @NameAlias(value="model")
    private String model;
    @NameAlias(value="fullSerial")
    private String fullSerial;
    @NameAlias(value="fullModel")
    private String fullModel;
    @NameAlias(value="alarmSoundMode")
    private int alarmSoundMode;
    @NameAlias(value="deviceStatus")
    private int deviceStatus;
    @NameAlias(value="devicePreUrl")
    private String devicePreUrl;
    @NameAlias(value="devicePicUrl")
    private String devicePicUrl;
    @NameAlias(value="deviceIP")
    private String deviceIP;
    @NameAlias(value="devicePort")
    private int devicePort;
    @NameAlias(value="cmdPort")
    private int cmdPort;
    @NameAlias(value="httpPort")
    private int httpPort;
    @NameAlias(value="streamPort")
    private int streamPort;
    @NameAlias(value="resultCode")
    private String resultCode;
    @NameAlias(value="cloudServiceStatus")
    private int cloudServiceStatus;
    @NameAlias(value="weixinQrcode")
    private String weixinQrcode;
    @NameAlias(value="isEncrypt")
    private int isEncrypt;
    @NameAlias(value = "isNeedUpgrade")
    private int isNeedUpgrade;
    @NameAlias(value = "upgradeStatus")
    private int upgradeStatus;
    @NameAlias(value = "relatedDeviceCount")
    private int relatedDeviceCount;
    @NameAlias(value = "alarmStatus")
    private int alarmStatus = -1;
    @NameAlias(value = "lightStatus")
    private int lightStatus = -1;
    @NameAlias(value = "cloudType")
    private int cloudType;
    @NameAlias(value = "netType")
    private int netType;

    @NameAlias(value="supportExt")
    private String supportExt;
    @NameAlias(value="supportExtShort")
    private String supportExtShort;
    @NameAlias(value="localIp")
    private String localIp;
    @NameAlias(value="localDevicePort")
    private int localDevicePort;
    @NameAlias(value="localCmdPort")
    private int localCmdPort;
    @NameAlias(value="localHttpPort")
    private int localHttpPort;
    @NameAlias(value="localStreamPort")
    private int localStreamPort;
    @NameAlias(value="supportWifi")
    private int supportWifi;
    @NameAlias(value="userDeviceCreateTime")
    private String userDeviceCreateTime;
    @NameAlias(value="belongNo")
    private int belongNo;
    @NameAlias(value="belongSerial")
    private String belongSerial;
    @NameAlias(value="belongState")
    private int belongState;
    @NameAlias(value="upnp")
    private int upnp;
    @NameAlias(value = "type")
    private String type;
    @NameAlias(value = "offlineNotify")
    private int offlineNotify;
    @NameAlias(value = "maskIp")
    private String maskIp;
    @NameAlias(value = "privateStatus")
    private int privateStatus;
    @NameAlias(value = "encryptPwd")
    private String encryptPwd;
    /**
     * May be null; toDeviceInfoEx checks for that before reading the online-plan values from it.
     */
    @NameAlias(value = "deviceInfoExt")
    private DeviceItemExt deviceInfoExt;
    @NameAlias(value = "vtmIp")
    private String vtmIp;
    @NameAlias(value = "vtmDomain")
    private String vtmDomain;
    @NameAlias(value = "vtmPort")
    private int vtmPort;
    @NameAlias(value = "ttsIp")
    private String ttsIp;
    @NameAlias(value = "ttsPort")
    private int ttsPort;
    @NameAlias(value = "ppvsAddr")
    private String ppvsAddr;
    @NameAlias(value = "ppvsPort")
    private int ppvsPort;
    @NameAlias(value = "casIp")
    private String casIp;
    @NameAlias(value = "casPort")
    private int casPort;

    @NameAlias(value = "diskNum")
    private int diskNum;
    @NameAlias(value = "diskStatus")
    private String diskStatus;
    @NameAlias(value = "wifiInfoDto")
    private DeviceWifiInfo wifiInfoDto;
    @NameAlias(value = "switches")
    private List<DeviceSwitchInfo> switches;
    @NameAlias(value = "streamStopTimeMs")
    private int streamStopTimeMs;
    @NameAlias(value = "timeZone")
    private String timeZone;
    @NameAlias(value = "daylightSavingTime")
    private int daylightSavingTime;
    @NameAlias(value = "timeFormat")
    private int timeFormat;
    @NameAlias(value = "language")
    private String language;
    @NameAlias(value = "defencePlan")
    private DefencePlanInfo defencePlan;
    @NameAlias(value = "supportChannelNum")
    private int supportChannelNum;
    @NameAlias(value = "tzCode")
    private int tzCode;
    @NameAlias(value = "batteryStatus")
    private int batteryStatus;
    @NameAlias(value = "cloudExpireDay")
    private int cloudExpireDay;
    @NameAlias(value = "cloudVersion")
    private int cloudVersion;
    @NameAlias(value = "wifiConfigType")
    private int wifiConfigType;
    /**
     * Builds a new DeviceInfoEx on every call and fills it with setters. It does not change this
     * object. The conversion steps are a plain short cast, a string-to-int parse with fallback, a
     * JSON rewrite of supportExt, and a password derivation. The derivation must run last because
     * it reads the serial back from the new object.
     */
    public final DeviceInfoEx toDeviceInfoEx(){
        DeviceInfoEx info = new DeviceInfoEx();
        info.setAlarmSoundMode(this.alarmSoundMode);
        info.setBelongNo(this.belongNo);
        info.setBelongSerial(this.belongSerial);
        info.setBelongState(this.belongState);
        info.setCasIp(this.casIp);
        info.setCasPort(this.casPort);
        info.setCloudServiceStatus(this.cloudServiceStatus);
        info.setCmdPort(this.cmdPort);
        info.setDefence(this.defence);
        info.setDeviceSerial(this.deviceSerialNo);
        info.setDeviceIp(this.deviceIP);
        info.setName(this.name);
        info.setDevicePort(this.devicePort);
        info.setDiskNum(this.diskNum);
        info.setDiskStatus(this.diskStatus);
        info.setEncryptPwd(this.encryptPwd);
        info.setFullModel(this.fullModel);
        info.setFullSerial(this.fullSerial);
        info.setHttpPort(this.httpPort);
        info.setIsEncrypt(this.isEncrypt);
        info.setLocalCmdPort(this.localCmdPort);
        info.setLocalIp(this.localIp);
        info.setLocalDevicePort(this.localDevicePort);
        info.setLocalStreamPort(this.localStreamPort);
        info.setLocalHttpPort(this.localHttpPort);
        info.setMaskIp(this.maskIp);
        info.setModel(this.model);
        info.setIsNeedUpgrade(this.isNeedUpgrade);
        info.setNetType(this.netType);
        info.setOfflineNotify(this.offlineNotify);
        info.setDeviceStatus(this.deviceStatus);

        // A DeviceOnlineInfo is attached even when deviceInfoExt is null, so callers get an object
        // with default values rather than null.
        DeviceOnlineInfo onlineInfo = new DeviceOnlineInfo();
        if (this.deviceInfoExt != null) {
            onlineInfo.setOnlinePlan(this.deviceInfoExt.getOnlinePlan());
            onlineInfo.setOnlineTimeBegin(this.deviceInfoExt.getOnlineTimeBegin());
            onlineInfo.setOnlineTimeEnd(this.deviceInfoExt.getOnlineTimeEnd());
            onlineInfo.setOnlineWeek(this.deviceInfoExt.getOnlineWeek());
        }
        info.setOnlineInfo(onlineInfo);
        info.setDevicePicUrl(this.devicePicUrl);
        info.setPpvsAddr(this.ppvsAddr);
        // The int is narrowed to short, so ports above 32767 wrap. For example, 40000 becomes
        // 40000 - 65536 = -25536.
        info.setPpvsPort((short)this.ppvsPort);
        info.setRelatedDeviceCount(this.relatedDeviceCount);
        info.setReleaseVersion(this.releaseVersion);
        try {
            // A null resultCode and a value that Integer.parseInt rejects both end as 0. For
            // example, "200" gives 200, while "abc" or "" throws and the catch sets 0.
            info.setResultCode(this.resultCode == null ? 0 : Integer.parseInt(this.resultCode));
        } catch (Exception e) {
            info.setResultCode(0);
        }
        info.setPrivateStatus(this.privateStatus);
        info.setStreamPort(this.streamPort);

        // SCP devices additionally report support for related devices
        if ("SCP".equals(this.type) && this.supportExt != null) {
            // supportExt is parsed as a JSON object text, and the key is added with put. put
            // replaces any existing support_related_device value, so the result always carries 4.
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(this.supportExt);
                jsonObject.put("support_related_device", 4);
                info.setSupportExt(jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // Taken when the type is not exactly "SCP" (the match is case-sensitive) or supportExt
            // is null; the string, null included, is passed on unchanged.
            info.setSupportExt(this.supportExt);
        }
        info.setSupportExtShort(this.supportExtShort);
        info.setSupportWifi(this.supportWifi);
        info.setUnnormalStatus(this.unnormalStatus);
        // upgradeStatus is copied only when info.isSupportUpgrade() returns true; otherwise info
        // keeps whatever default DeviceInfoEx gives it.
        if (info.isSupportUpgrade()) {
            info.setUpgradeStatus(this.upgradeStatus);
        }
        info.setUpnp(this.upnp);
        info.setVersion(this.version);
        info.setVtmIp(this.vtmIp);
        info.setVtmDomain(this.vtmDomain);
        info.setVtmPort(this.vtmPort);
        info.setTtsIp(this.ttsIp);
        info.setTtsPort(this.ttsPort);
        info.setUserDeviceCreateTime(this.userDeviceCreateTime);

        info.setType(this.type);
        info.setCloudType(this.cloudType);
        info.setAlarmStatus(this.alarmStatus);
        info.setLightStatus(this.lightStatus);

        info.setWeixinQrcode(this.weixinQrcode);
        info.setWifiInfo(this.wifiInfoDto);
        info.setStreamStopTimeMs(this.streamStopTimeMs);
        info.setSwitches(this.switches);
        info.setTimeZone(this.timeZone);
        info.setDaylightSavingTime(this.daylightSavingTime);
        info.setTimeFormat(this.timeFormat);
        info.setLanguage(this.language);
        info.setDefencePlan(this.defencePlan);
        info.setSupportChannelNum(this.supportChannelNum);
        info.setTzCode(this.tzCode);
        info.setBatteryStatus(this.batteryStatus);
        info.setDevicePreUrl(this.devicePreUrl);
        info.setCloudExpireDay(this.cloudExpireDay);
        info.setCloudVersion(this.cloudVersion);
        info.setWifiConfigType(this.wifiConfigType);
        // default device user; the password is derived from the app config and the device
        info.setUserName("admin");

        // The password is derived from the account, the serial, a key and a rule.
        // info.getDeviceSerial() returns deviceSerialNo only because setDeviceSerial ran earlier
        // in this method, so this step has to stay after it.
        AppConfig appConfig = AppConfig.getInstance();
        info.setPassword(DevPwdUtil.getDevicePassword(appConfig.getAccount(), info.getDeviceSerial(), appConfig.getPasswordKey(), info.getPasswordRule()));
        return info;
    }
}
