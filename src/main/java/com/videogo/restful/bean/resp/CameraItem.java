/*
 * Camera record bean whose fields carry NameAlias keys. toCameraInfoEx copies every field into a
 * new CameraInfoEx, adding capability only when it is non-empty, moving deviceSerialNo into the
 * device serial, and handing the nested DeviceChannelInfo to its setter as is.
 */
package com.videogo.restful.bean.resp;

import android.text.TextUtils;

import com.videogo.camera.CameraInfoEx;
import com.videogo.restful.annotation.NameAlias;

public class CameraItem {

    /**
     * The alias is "cameraID", with a capital ID, while the field is named cameraId.
     */
    @NameAlias(value = "cameraID")
    private String cameraId;
    @NameAlias(value = "type")
    private int type;
    @NameAlias(value = "cameraName")
    private String cameraName;//'摄像机名称',
    @NameAlias(value = "defence")
    private int defence;//0：睡眠，8：在家，16：外出，
    @NameAlias(value = "alarmCount")
    private int alarmCount; //未读消息数',
    @NameAlias(value = "permission")
    private int permission;
    @NameAlias(value = "deviceSerialNo")
    private String deviceSerialNo;//设备序列号码
    @NameAlias(value = "channelNo")
    private int channelNo;
    @NameAlias(value = "fullModel")
    private String fullModel;
    @NameAlias(value = "status")
    private int status;
    @NameAlias(value = "smallThumbnailUrl")
    private String smallThumbnailUrl;
    @NameAlias(value = "midThumbnailUrl")
    private String midThumbnailUrl;
    @NameAlias(value = "bigThumbnailUrl")
    private String bigThumbnailUrl;
    // 视频清晰度，1流畅，2均衡，3高清，4超清
    @NameAlias(value = "videoLevel")
    private int videoLevel;
    // 能力级
    @NameAlias(value = "capability")
    private String capability;
    @NameAlias(value = "defenceStartTime")
    private String defenceStartTime;// '布防时间',
    @NameAlias(value = "defenceStopTime")
    private String defenceStopTime;// '撤防时间',
    @NameAlias(value = "defencePeriod")
    private String defencePeriod;// 星期几开启，0：周日，0,6: 周日和周六
    @NameAlias(value = "defencePlanEnable")
    private int defencePlanEnable;// 定时布撤防开启状态1:开启,0：关闭
    @NameAlias(value = "signal")
    private int signal;// 信号 1/2/3/4
    @NameAlias(value = "longitude")
    private double longitude;// 经度
    @NameAlias(value = "latitude")
    private double latitude;// 纬度
    @NameAlias(value = "radius")
    private int radius;// 地理围栏范围
    @NameAlias(value = "gpsDefence")
    private int gpsDefence;// 地理围栏状态1:开启，0：关闭
    @NameAlias(value = "thirdDevId")
    private String thirdDevId;// 第三方id

    @NameAlias(value = "isShared")
    private int isShared;// 是否是共享列表返回0-自己 1-分享

    @NameAlias(value = "forceStreamType")
    private int forceStreamType;//(0:摄像机根据硬件资源决定主子码流，1：摄像机只能开启子码流)

    @NameAlias(value = "squareStatus")
    private int squareStatus; //发布状态  1已发布 2已从广场下架
    @NameAlias(value = "inviterName")
    private String inviterName; // 邀请用户名

    @NameAlias(value = "inviterPhone")
    private String inviterPhone; // 邀请用户手机

    @NameAlias(value = "added")
    private boolean added;

    /**
     * When this is null, toCameraInfoEx passes null to setDeviceChannel.
     */
    @NameAlias(value = "deviceChannel")
    private DeviceChannelInfo deviceChannel;

    @NameAlias(value = "deviceName")
    private String deviceName;

    @NameAlias(value = "passwordMd5")
    private String passwordMd5; // double MD5 of the device's video password

    /**
     * Builds a fresh CameraInfoEx on each call; nulls and zeros in this item are copied as they
     * are, except for capability.
     */
    public final CameraInfoEx toCameraInfoEx(){
        CameraInfoEx info = new CameraInfoEx();
        info.setAdded(this.added);
        info.setAlarmCount(this.alarmCount);
        info.setBigThumbnailUrl(this.bigThumbnailUrl);
        info.setCameraId(this.cameraId);
        // A null or empty capability skips the setter, so the new CameraInfoEx keeps whatever
        // capability it starts with instead of receiving an empty value.
        if(!TextUtils.isEmpty(this.capability)){
            info.setCapability(capability);
        }
        info.setCameraName(this.cameraName);
        info.setChannelNo(this.channelNo);
        info.setDefence(this.defence);
        info.setGpsDefence(this.gpsDefence);

        info.setDefencePeriod(this.defencePeriod);
        info.setDefencePlanEnable(this.defencePlanEnable);
        info.setRadius(this.radius);
        info.setDefenceStartTime(this.defenceStartTime);
        info.setDefenceStopTime(this.defenceStopTime);

        // The source field is deviceSerialNo, and it lands in the device serial of CameraInfoEx.
        info.setDeviceSerial(this.deviceSerialNo);
        info.setDeviceName(this.deviceName);
        info.setFullModel(this.fullModel);
        // Latitude and longitude are doubles here and are handed over without range checks.
        info.setLatitude(this.latitude);
        info.setLongitude(this.longitude);
        info.setMidThumbnailUrl(this.midThumbnailUrl);
        info.setPermission(this.permission);
        info.setSmallThumbnailUrl(this.smallThumbnailUrl);
        info.setStatus(this.status);
        info.setType(this.type);
        info.setVideoLevel(this.videoLevel);
        info.setThirdDevId(this.thirdDevId);
        // Int codes such as isShared, squareStatus and forceStreamType are passed as raw ints with
        // no mapping to booleans, unlike the added flag.
        info.setIsShared(this.isShared);
        info.setSquareStatus(this.squareStatus);
        info.setInviterName(this.inviterName);
        info.setInviterPhone(this.inviterPhone);
        // 设置信号强度
        info.setSignal(this.signal);
        info.setForceStreamType(this.forceStreamType);
        info.setDeviceChannel(this.deviceChannel);
        // The password hash string is passed on unchanged; this method neither checks nor
        // recomputes it.
        info.setPasswordMd5(this.passwordMd5);
        return info;
    }

}
