/*
 * Describes one device channel: identifiers, status values, firmware, timestamps, its
 * DefencePlanInfo schedule and a list of DeviceSwitchInfo switches. resolveSwitchStatus reduces
 * that list to one 0 or 1 value in cachedSwitch and then drops the list. writeToParcel and the
 * Parcel constructor carry every field, including that cached value, between components in one
 * shared order.
 */
package com.videogo.restful.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.videogo.restful.annotation.NameAlias;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备通道信息
 *
 */
@NameAlias
public class DeviceChannelInfo implements Parcelable {

    /**
     * 子序列号
     */
    @NameAlias(value = "subSerial")
    private String subSerial;

    /**
     * 全局状态
     */
    @NameAlias(value = "globalStatus")
    private int globalStatus;

    /**
     * 布防计划
     */
    @NameAlias(value = "defencePlan")
    private DefencePlanInfo defencePlan;

    /**
     * 通道名称
     */
    @NameAlias(value = "channelName")
    private String channelName;

    /**
     * 通道号
     */
    @NameAlias(value = "channelNo")
    int channelNo;

    /**
     * 子类型
     */
    @NameAlias(value = "channelDevType")
    private String channelDevType;

    /**
     * 隐私遮蔽开关
     */
    @NameAlias(value = "privacyStatus")
    private int privacyStatus;

    /**
     * 其他开关
     */
    @NameAlias(value = "switchStatus")
    private List<DeviceSwitchInfo> switchInfos;

    /**
     * 更新时间
     */
    @NameAlias(value = "updateTime")
    private long updateTime;

    /**
     * Has no response key. It holds the switch state derived by resolveSwitchStatus or set by
     * setCachedSwitch, and stays 0 until then.
     */
    private int cachedSwitch = 0;

    /**
     * 通道序列号
     */
    @NameAlias(value = "channelSerial")
    private String channelSerial;

    /**
     * 通道信号状态
     */
    @NameAlias(value = "signalStatus")
    private int signalStatus;

    /**
     * 固件版本号
     */
    @NameAlias(value = "firmwareVersion")
    private String firmwareVersion;

    /**
     * 固件代码
     */
    @NameAlias(value = "firmwareCode")
    private String firmwareCode;

    /**
     * 创建时间
     */
    @NameAlias(value = "createTime")
    private long createTime;

    public DeviceChannelInfo() {
    }

    public final String getSubSerial() {
        return subSerial;
    }

    public final int getGlobalStatus() {
        return globalStatus;
    }

    public final void setGlobalStatus(int globalStatus) {
        this.globalStatus = globalStatus;
    }

    public final DefencePlanInfo getDefencePlan() {
        return defencePlan;
    }

    public final void setDefencePlan(DefencePlanInfo defencePlan) {
        this.defencePlan = defencePlan;
    }

    public final int getChannelNo() {
        return channelNo;
    }

    // 从开关列表中取出类型为10的开关状态并缓存，之后丢弃列表
    public final int resolveSwitchStatus() {
        // Only the first entry of type 10 counts. With entries of type 7 and type 10 (enabled) the
        // result is 1, and if no type 10 entry exists, cachedSwitch keeps its earlier value.
        if (switchInfos != null) {
            for (int i = 0; i < switchInfos.size(); i++) {
                DeviceSwitchInfo deviceSwitchInfo = switchInfos.get(i);
                if (deviceSwitchInfo.getType() == 10) {
                    cachedSwitch = deviceSwitchInfo.isEnable() ? 1 : 0;
                    break;
                }
            }
            // The list is discarded even when nothing matched. Later calls then skip the scan and
            // return the cached value, and writeToParcel writes the absent-list marker.
            switchInfos = null;
        }
        return cachedSwitch;
    }

    /**
     * Sets the cached value directly, but a list still present can overwrite it on the next
     * resolveSwitchStatus call.
     */
    public final void setCachedSwitch(int status) {
        cachedSwitch = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order differs from the declaration order, and the Parcel constructor must read in
     * this same sequence, from subSerial through cachedSwitch.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.subSerial);
        out.writeInt(this.signalStatus);
        out.writeLong(this.updateTime);
        out.writeString(this.channelSerial);
        out.writeLong(this.createTime);
        out.writeString(this.firmwareVersion);
        out.writeString(this.firmwareCode);
        out.writeInt(this.globalStatus);
        // writeValue accepts a null plan.
        out.writeValue(this.defencePlan);
        out.writeString(this.channelName);
        out.writeInt(this.channelNo);
        // A marker byte separates a null list (0x00) from a present one (0x01 followed by the
        // list), so an empty list comes back empty rather than null.
        if (switchInfos == null) {
            out.writeByte((byte) 0x00);
        } else {
            out.writeByte((byte) 0x01);
            out.writeList(switchInfos);
        }
        out.writeString(this.channelDevType);
        out.writeInt(this.privacyStatus);
        // Written last, so a resolved state survives the trip even after the list itself was
        // dropped.
        out.writeInt(cachedSwitch);
    }

    protected DeviceChannelInfo(Parcel in) {
        this.subSerial = in.readString();
        this.signalStatus = in.readInt();
        this.updateTime = in.readLong();
        this.channelSerial = in.readString();
        this.createTime = in.readLong();
        this.firmwareVersion = in.readString();
        this.firmwareCode = in.readString();
        this.globalStatus = in.readInt();
        // readValue returns Object, hence the cast. The DefencePlanInfo class loader lets it
        // rebuild the plan, and a written null comes back as null.
        this.defencePlan = (DefencePlanInfo) in.readValue(DefencePlanInfo.class.getClassLoader());
        this.channelName = in.readString();
        this.channelNo = in.readInt();
        // Mirrors the marker byte: any value other than 0x01 leaves the list null.
        if (in.readByte() == 0x01) {
            switchInfos = new ArrayList<>();
            in.readList(switchInfos, DeviceSwitchInfo.class.getClassLoader());
        } else {
            switchInfos = null;
        }
        this.channelDevType = in.readString();
        this.privacyStatus = in.readInt();
        this.cachedSwitch = in.readInt();
    }

    /**
     * Creator that Android's parceling finds under the required name CREATOR.
     */
    public static final Parcelable.Creator<DeviceChannelInfo> CREATOR = new DeviceChannelInfoCreator();
}
