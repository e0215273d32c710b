/*
 * Parcelable video record whose public fields carry NameAlias keys, all except enabled. The Parcel
 * constructor and writeToParcel handle the same 21 fields in the same order, and CREATOR hands
 * rebuilding to BaseVideoInfoCreator. Any new field must be added at the same position in both
 * methods.
 */
package com.videogo.restful.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.videogo.restful.annotation.NameAlias;

/**
 * Video Info
 *
 */
public class BaseVideoInfo implements Parcelable {

    @NameAlias(value = "videoType")
    public int videoType;

    /**
     * Has no NameAlias, unlike the other fields, and is true by default for objects built with the
     * no-arg constructor.
     */
    public boolean enabled = true;
    /**
     * 视频Id
     */
    @NameAlias(value = "videoId")
    public String videoId;

    /**
     * 拍摄者ID
     */
    @NameAlias(value = "ownerId")
    public String ownerId;

    /**
     * 拍摄者用户名
     */
    @NameAlias(value = "ownerName")
    public String ownerName;

    /**
     * 拍摄者昵称
     */
    @NameAlias(value = "nickname")
    public String nickname;

    /**
     * 拍摄者头像
     */
    @NameAlias(value = "ownerAvatar")
    public String ownerAvatar;

    @NameAlias(value = "addTime")
    public long addTime;

    @NameAlias(value = "updateTime")
    public long updateTime;

    @NameAlias(value = "videoCoverUrl")
    public String videoCoverUrl;

    @NameAlias(value = "title")
    public String title;

    /**
     * The alias string is "meno" while the field is named memo; the annotation records the alias,
     * not the field name.
     */
    @NameAlias(value = "meno")
    public String memo;

    @NameAlias(value = "shareUrl")
    public String shareUrl;

    @NameAlias(value = "playUrl")
    public String playUrl;

    @NameAlias(value = "statPlay")
    public int statPlay;

    @NameAlias(value = "statComment")
    public int statComment;

    @NameAlias(value = "statfavour")
    public int statFavour;

    @NameAlias(value = "videoStatus")
    public String videoStatus;

    /**
     * 上传经度
     */
    @NameAlias(value = "longitude")
    public String longitude;

    @NameAlias(value = "latitude")
    public String latitude;

    @NameAlias(value = "videoLength")
    public int videoLength;

    public BaseVideoInfo() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding, removing or reordering
     * a field in one method without the other shifts every later read and corrupts the object.
     */
    protected BaseVideoInfo(Parcel in) {
        videoType = in.readInt();
        videoId = in.readString();
        ownerId = in.readString();
        ownerName = in.readString();
        nickname = in.readString();
        ownerAvatar = in.readString();
        // Booleans travel as one byte, 1 for true and 0 for false; any nonzero byte reads back as
        // true.
        enabled = in.readByte() != 0;
        addTime = in.readLong();
        updateTime = in.readLong();
        videoCoverUrl = in.readString();
        title = in.readString();
        memo = in.readString();
        shareUrl = in.readString();
        playUrl = in.readString();
        statPlay = in.readInt();
        statComment = in.readInt();
        statFavour = in.readInt();
        videoStatus = in.readString();
        longitude = in.readString();
        latitude = in.readString();
        videoLength = in.readInt();
    }

    public static final Creator<BaseVideoInfo> CREATOR = new BaseVideoInfoCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(videoType);
        dest.writeString(videoId);
        dest.writeString(ownerId);
        dest.writeString(ownerName);
        dest.writeString(nickname);
        dest.writeString(ownerAvatar);
        // Must stay in seventh place, after ownerAvatar, to match the read in the Parcel
        // constructor.
        dest.writeByte(enabled ? (byte) 1 : 0);
        dest.writeLong(addTime);
        dest.writeLong(updateTime);
        dest.writeString(videoCoverUrl);
        dest.writeString(title);
        dest.writeString(memo);
        dest.writeString(shareUrl);
        dest.writeString(playUrl);
        dest.writeInt(statPlay);
        dest.writeInt(statComment);
        dest.writeInt(statFavour);
        dest.writeString(videoStatus);
        dest.writeString(longitude);
        dest.writeString(latitude);
        dest.writeInt(videoLength);
    }
}
