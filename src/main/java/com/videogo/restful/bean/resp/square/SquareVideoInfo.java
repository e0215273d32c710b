/*
 * Square video record that extends BaseVideoInfo with public device, channel, stream,
 * validity-time, popularity and account fields, each marked with @NameAlias. writeToParcel writes
 * the base class's part first and then these fields in a fixed order, and the Parcel constructor
 * reads them back in that same order after super(in). SquareVideoInfoCreator, held in CREATOR,
 * calls that constructor. Two aliases, deviceSubSerail and statFavour, are spelled differently
 * from their fields.
 */
package com.videogo.restful.bean.resp.square;

import android.os.Parcel;
import android.os.Parcelable;

import com.videogo.restful.annotation.NameAlias;
import com.videogo.restful.bean.resp.BaseVideoInfo;

public class SquareVideoInfo extends BaseVideoInfo {

    @NameAlias(value = "md5Serial")
    public String       md5Serial;
    // 视频所属分类
    @NameAlias(value = "category")
    public int          category;
    @NameAlias(value = "address")
    public String       address;
    // 视频播放地址
    @NameAlias(value = "videoFileUrl")
    public String       videoFileUrl;
    // 视频设备当前状态
    @NameAlias(value = "deviceStatus")
    public int          deviceStatus;
    // 设备序列号
    @NameAlias(value = "deviceSubSerail")
    public String deviceSubSerial;
    // 通道号
    @NameAlias(value = "deviceChannelNo")
    public int          deviceChannelNo;
    // 流类型
    @NameAlias(value = "deviceStreamType")
    public int          deviceStreamType;
    // 声音状态
    @NameAlias(value = "deviceIsOpenSound")
    public int          deviceIsOpenSound;
    // 转码类型
    @NameAlias(value = "transcodeType")
    public String       transcodeType;
    // 有效期起始时间
    @NameAlias(value = "startDate")
    public long         startDate;
    // 有效期截止时间
    @NameAlias(value = "endDate")
    public long         endDate;
    // 当前视频的热度值
    @NameAlias(value = "focusHot")
    public int          focusHot;
    // 是否预览
    @NameAlias(value = "prevue")
    public boolean       prevue;
    // 收藏Id
    @NameAlias(value = "favoritesId")
    public String       favoritesId;

    // 上传时间
    @NameAlias(value = "uploadTime")
    public long         uploadTime;

    @NameAlias(value = "userId")
    public String       userId;

    @NameAlias(value = "statFavour")
    public int statFavour2;

    @NameAlias(value = "account")
    public String account;

    @NameAlias(value = "picCommentEnable")
    public int picCommentEnable;

    /**
     * Android finds the unpacking creator through this static field; SquareVideoInfoCreator calls
     * the protected Parcel constructor below.
     */
    public static final Parcelable.Creator<SquareVideoInfo> CREATOR = new SquareVideoInfoCreator();

    public SquareVideoInfo() {
        super();
    }

    /**
     * super(in) must run first because the base class's values sit at the front of the parcel; the
     * fields here then follow in writeToParcel's order.
     */
    protected SquareVideoInfo(Parcel in) {
        super(in);
        this.md5Serial = in.readString();
        this.category = in.readInt();
        this.address = in.readString();
        this.videoFileUrl = in.readString();
        this.deviceStatus = in.readInt();
        this.deviceSubSerial = in.readString();
        this.deviceChannelNo = in.readInt();
        this.deviceStreamType = in.readInt();
        this.deviceIsOpenSound = in.readInt();
        this.transcodeType = in.readString();
        this.startDate = in.readLong();
        this.endDate = in.readLong();
        this.focusHot = in.readInt();
        // prevue travels as a single byte, and any non-zero byte reads back as true, matching the
        // 1 or 0 that was written.
        this.prevue = in.readByte() != 0;
        this.favoritesId = in.readString();
        this.uploadTime = in.readLong();
        this.userId = in.readString();
        this.statFavour2 = in.readInt();
        this.account = in.readString();
        this.picCommentEnable = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each field below must keep the same position as its read in the Parcel constructor, or
        // every later value shifts.
        super.writeToParcel(dest, flags);
        dest.writeString(this.md5Serial);
        dest.writeInt(this.category);
        dest.writeString(this.address);
        dest.writeString(this.videoFileUrl);
        dest.writeInt(this.deviceStatus);
        dest.writeString(this.deviceSubSerial);
        dest.writeInt(this.deviceChannelNo);
        dest.writeInt(this.deviceStreamType);
        dest.writeInt(this.deviceIsOpenSound);
        dest.writeString(this.transcodeType);
        dest.writeLong(this.startDate);
        dest.writeLong(this.endDate);
        dest.writeInt(this.focusHot);
        dest.writeByte(this.prevue ? (byte) 1 : (byte) 0);
        dest.writeString(this.favoritesId);
        dest.writeLong(this.uploadTime);
        dest.writeString(this.userId);
        dest.writeInt(this.statFavour2);
        dest.writeString(this.account);
        dest.writeInt(this.picCommentEnable);
    }

}
