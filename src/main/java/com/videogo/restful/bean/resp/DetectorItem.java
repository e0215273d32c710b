/*
 * Holds the details of one detector channel as returned in a response: identifiers, state, type
 * code and type text, location, picture and playback links, several integer status values,
 * timestamps, and three boolean per-mode arming flags. Every field is tagged with its response key
 * and exposed through a getter only. No member writes a field, so each value stays at its Java
 * default (0, false or null) unless code outside this class assigns it.
 */
package com.videogo.restful.bean.resp;

import com.videogo.restful.annotation.NameAlias;

/**
 * 探测器详情项实体
 *
 */
public class DetectorItem {
    /**
     * 详情ID
     */
    @NameAlias(value = "id")
    private int detectorId;
    /**
     * 通道序列号
     */
    @NameAlias(value = "channelSerial")
    private String channelSerial;
    /**
     * 通道号
     */
    @NameAlias(value = "channelNo")
    private int channelNo;
    /**
     * 设备序列号
     */
    @NameAlias(value = "deviceSerial")
    private String deviceSerial;
    /**
     * 探测器状态
     */
    @NameAlias(value = "channelState")
    private int channelState;
    /**
     * 通道类型
     */
    @NameAlias(value = "channelType")
    private String channelType;
    /**
     * 通道类型说明
     */
    @NameAlias(value = "channelTypeStr")
    private String channelTypeStr;
    /**
     * 位置说明
     */
    @NameAlias(value = "location")
    private String location;
    /**
     * 图片路径
     */
    @NameAlias(value = "picPath")
    private String picPath;
    /**
     * 振动探测器
     */
    @NameAlias(value = "zfStatus")
    private int zfStatus;
    /**
     * 紫外火焰探测器
     */
    @NameAlias(value = "uvStatus")
    private int uvStatus;
    /**
     * 红外对射探测器
     */
    @NameAlias(value = "iwcStatus")
    private int iwcStatus;
    /**
     * 是否在线
     */
    @NameAlias(value = "olStatus")
    private int olStatus;
    /**
     * 扩展字段
     */
    @NameAlias(value = "extInt")
    private int extInt;
    /**
     * 创建时间
     */
    @NameAlias(value = "createTime")
    private String createTime;
    /**
     * 更新时间
     */
    @NameAlias(value = "updateTime")
    private String updateTime;

    /**
     * 布防使能状态
     */
    @NameAlias(value = "alarmEnableStatus")
    private String alarmEnableStatus;
    /**
     * 在家布防使能
     */
    @NameAlias(value = "atHomeEnable")
    private boolean atHomeEnable;
    /**
     * 离家布防使能
     */
    @NameAlias(value = "outDoorEnable")
    private boolean outDoorEnable;
    /**
     * 睡眠布防使能
     */
    @NameAlias(value = "sleepEnable")
    private boolean sleepEnable;
    /**
     * 探测器回放链接
     */
    @NameAlias(value = "devicePreUrl")
    private String devicePreUrl;

    /**
     * Returns the value tagged with the key id, not detectorId.
     */
    public final int getDetectorId() {
        return detectorId;
    }

    public final String getChannelSerial() {
        return channelSerial;
    }

    public final int getChannelNo() {
        return channelNo;
    }

    public final String getDeviceSerial() {
        return deviceSerial;
    }

    public final int getChannelState() {
        return channelState;
    }

    /**
     * channelType and channelTypeStr come from two separate keys; neither is derived from the
     * other in this class.
     */
    public final String getChannelType() {
        return channelType;
    }

    public final String getChannelTypeStr() {
        return channelTypeStr;
    }

    public final String getLocation() {
        return location;
    }

    public final String getPicPath() {
        return picPath;
    }

    /**
     * The four status getters return the ints as received, without mapping them to named states.
     */
    public final int getZfStatus() {
        return zfStatus;
    }

    public final int getUvStatus() {
        return uvStatus;
    }

    public final int getIwcStatus() {
        return iwcStatus;
    }

    public final int getOlStatus() {
        return olStatus;
    }

    public final int getExtInt() {
        return extInt;
    }

    /**
     * Creation and update times are kept as unparsed strings.
     */
    public final String getCreateTime() {
        return createTime;
    }

    public final String getUpdateTime() {
        return updateTime;
    }

    /**
     * alarmEnableStatus is a string, while the three per-mode flags below are booleans; none is
     * computed from another here.
     */
    public final String getAlarmEnableStatus() {
        return alarmEnableStatus;
    }

    /**
     * Boolean getters use the get prefix rather than is.
     */
    public final boolean getAtHomeEnable() {
        return atHomeEnable;
    }

    public final boolean getOutDoorEnable() {
        return outDoorEnable;
    }

    public final boolean getSleepEnable() {
        return sleepEnable;
    }

    public final String getDevicePreUrl() {
        return devicePreUrl;
    }

}
