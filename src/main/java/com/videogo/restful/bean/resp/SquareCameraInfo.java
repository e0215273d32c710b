/*
 * Describes one camera entry in a public listing: ids and serials, stream and relay addresses with
 * ports, status flags, location, counters, timer settings and a nested FavoriteVideoInfo. Within
 * this class, only the Parcel constructor fills fields, and no getters or setters are declared.
 * The Parcel constructor and writeToParcel walk the fields in one shared order that differs from
 * declaration order. The two must change together, because a Parcel carries only values in
 * sequence.
 */
package com.videogo.restful.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.videogo.restful.annotation.NameAlias;

public class SquareCameraInfo implements Parcelable {

    /**
     * The field is named cameraId but its NameAlias value is "id"; likewise deviceSerial is
     * aliased "serial".
     */
    @NameAlias(value = "id")
    private int cameraId;

    @NameAlias(value = "serial")
    private String deviceSerial;

    /**
     * The NameAlias value is "subSerail", which is not the same text as the field name subSerial.
     */
    @NameAlias(value = "subSerail")
    private String subSerial;

    @NameAlias(value = "dasId")
    private String dasId;

    @NameAlias(value = "channelNo")
    private int channelNo;

    @NameAlias(value = "md5Serial")
    private String md5Serial;

    @NameAlias(value = "type")
    private int type;

    @NameAlias(value = "name")
    private String name;

    @NameAlias(value = "vtduAddr")
    private String vtduAddr;

    @NameAlias(value = "vtduPort")
    private int vtduPort;

    @NameAlias(value = "hlsAddr")
    private String hlsAddr;

    @NameAlias(value = "hlsPort")
    private int hlsPort;

    @NameAlias(value = "casIp")
    private String casIp;

    @NameAlias(value = "casPort")
    private int casPort;

    @NameAlias(value = "maskIp")
    private String maskIp;

    @NameAlias(value = "videoLevel")
    private int videoLevel;

    @NameAlias(value = "status")
    private int status;

    @NameAlias(value = "privacyStatus")
    private int privacyStatus;

    @NameAlias(value = "netType")
    private int netType;

    @NameAlias(value = "upnp")
    private int upnp;

    @NameAlias(value = "version")
    private String version;

    @NameAlias(value = "releaseVersion")
    private String releaseVersion;

    @NameAlias(value = "deviceType")
    private String deviceType;

    @NameAlias(value = "squareCategory")
    private String squareCategory;

    @NameAlias(value = "userId")
    private String userId;

    @NameAlias(value = "indexCode")
    private String indexCode;

    @NameAlias(value = "category")
    private String category;

    @NameAlias(value = "address")
    private String address;

    @NameAlias(value = "description")
    private String description;

    @NameAlias(value = "vodCoverUrl")
    private String vodCoverUrl;

    /**
     * longitude and latitude are kept as strings, not numbers, and pass through the Parcel as
     * strings.
     */
    @NameAlias(value = "longitude")
    private String longitude;

    @NameAlias(value = "latitude")
    private String latitude;

    @NameAlias(value = "viewedCount")
    private int viewedCount;

    @NameAlias(value = "likeCount")
    private int likeCount;

    @NameAlias(value = "gmtCreate")
    private String gmtCreate;

    @NameAlias(value = "gmtModified")
    private String gmtModified;

    @NameAlias(value = "cameraName")
    private String cameraName;

    @NameAlias(value = "remarkCount")
    private int remarkCount;

    @NameAlias(value = "avatarPath")
    private String avatarPath;

    @NameAlias(value = "timerEnabled")
    private int timerEnabled;

    @NameAlias(value = "timerPeriod")
    private String timerPeriod;

    @NameAlias(value = "timerStart")
    private String timerStart;

    @NameAlias(value = "timerEnd")
    private String timerEnd;

    /**
     * favorites is an object field, so the Parcel code moves it with writeValue and readValue
     * rather than a typed write.
     */
    @NameAlias(value = "favorites")
    private FavoriteVideoInfo favorites;

    @NameAlias(value = "picCommentEnable")
    private int picCommentEnable;

    /**
     * extraText and flagged carry no NameAlias; within this class they change only through the
     * Parcel constructor.
     */
    private String extraText;

    private boolean flagged;

    /**
     * Leaves every field at its Java default: null, 0 or false.
     */
    public SquareCameraInfo() {
    }

    /**
     * Reads in writeToParcel's order. vodCoverUrl comes right after md5Serial and ahead of
     * channelNo, although it is declared much later.
     */
    protected SquareCameraInfo(Parcel in) {
        cameraId = in.readInt();
        deviceSerial = in.readString();
        subSerial = in.readString();
        dasId = in.readString();
        md5Serial = in.readString();
        vodCoverUrl = in.readString();
        channelNo = in.readInt();
        type = in.readInt();
        name = in.readString();
        vtduAddr = in.readString();
        vtduPort = in.readInt();
        hlsAddr = in.readString();
        hlsPort = in.readInt();
        casIp = in.readString();
        casPort = in.readInt();
        maskIp = in.readString();
        videoLevel = in.readInt();
        status = in.readInt();
        privacyStatus = in.readInt();
        netType = in.readInt();
        upnp = in.readInt();
        version = in.readString();
        releaseVersion = in.readString();
        deviceType = in.readString();
        squareCategory = in.readString();
        userId = in.readString();
        indexCode = in.readString();
        category = in.readString();
        address = in.readString();
        description = in.readString();
        longitude = in.readString();
        latitude = in.readString();
        viewedCount = in.readInt();
        likeCount = in.readInt();
        gmtCreate = in.readString();
        gmtModified = in.readString();
        cameraName = in.readString();
        remarkCount = in.readInt();
        avatarPath = in.readString();
        timerEnabled = in.readInt();
        timerPeriod = in.readString();
        timerStart = in.readString();
        timerEnd = in.readString();
        // readValue needs a class loader that can find FavoriteVideoInfo. It returns Object, hence
        // the cast, and yields null when null was written.
        favorites = (FavoriteVideoInfo) in.readValue(FavoriteVideoInfo.class.getClassLoader());
        picCommentEnable = in.readInt();
        extraText = in.readString();
        // Any non-zero int reads as true; writeToParcel writes only 1 or 0.
        flagged = in.readInt() != 0;
    }

    @Override
    public int describeContents() {
        // 0 means no field is marshalled as a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(cameraId);
        parcel.writeString(deviceSerial);
        parcel.writeString(subSerial);
        parcel.writeString(dasId);
        parcel.writeString(md5Serial);
        // Written sixth, matching the read side; moving it here without moving the read would
        // shift every following value.
        parcel.writeString(vodCoverUrl);
        parcel.writeInt(channelNo);
        parcel.writeInt(type);
        parcel.writeString(name);
        parcel.writeString(vtduAddr);
        parcel.writeInt(vtduPort);
        parcel.writeString(hlsAddr);
        parcel.writeInt(hlsPort);
        parcel.writeString(casIp);
        parcel.writeInt(casPort);
        parcel.writeString(maskIp);
        parcel.writeInt(videoLevel);
        parcel.writeInt(status);
        parcel.writeInt(privacyStatus);
        parcel.writeInt(netType);
        parcel.writeInt(upnp);
        parcel.writeString(version);
        parcel.writeString(releaseVersion);
        parcel.writeString(deviceType);
        parcel.writeString(squareCategory);
        parcel.writeString(userId);
        parcel.writeString(indexCode);
        parcel.writeString(category);
        parcel.writeString(address);
        parcel.writeString(description);
        parcel.writeString(longitude);
        parcel.writeString(latitude);
        parcel.writeInt(viewedCount);
        parcel.writeInt(likeCount);
        parcel.writeString(gmtCreate);
        parcel.writeString(gmtModified);
        parcel.writeString(cameraName);
        parcel.writeInt(remarkCount);
        parcel.writeString(avatarPath);
        parcel.writeInt(timerEnabled);
        parcel.writeString(timerPeriod);
        parcel.writeString(timerStart);
        parcel.writeString(timerEnd);
        // writeValue tags the value with its type so that readValue can rebuild it; a null
        // favorites is written as a null marker and read back as null.
        parcel.writeValue(favorites);
        parcel.writeInt(picCommentEnable);
        parcel.writeString(extraText);
        // This is the last value written, and the Parcel constructor reads it last as well, so any
        // new field must go in the same position in both methods.
        parcel.writeInt(flagged ? 1 : 0);
    }

    /**
     * Android finds this public static CREATOR by name when unparcelling; here it is a
     * SquareCameraInfoCreator.
     */
    public static final Creator<SquareCameraInfo> CREATOR = new SquareCameraInfoCreator();

}
