/*
 * Describes one favorited video with fifteen NameAlias-tagged fields and Android Parcelable
 * support. writeToParcel and the Parcel constructor must visit the fields in the same order with
 * the same types, since a Parcel stores no field names.
 */
package com.videogo.restful.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.videogo.restful.annotation.NameAlias;

@NameAlias
public class FavoriteVideoInfo implements Parcelable {
    @NameAlias(value = "favoritesId")
    private String favoritesId;

    @NameAlias(value = "userId")
    private String userId;

    @NameAlias(value = "videoId")
    private int videoId;

    @NameAlias(value = "type")
    private int type;

    @NameAlias(value = "title")
    private String title;

    @NameAlias(value = "memo")
    private String memo;

    @NameAlias(value = "address")
    private String address;

    @NameAlias(value = "coverUrl")
    private String coverUrl;

    @NameAlias(value = "status")
    private int status;

    @NameAlias(value = "longitude")
    private String longitude;

    @NameAlias(value = "latitude")
    private String latitude;

    @NameAlias(value = "viewedCount")
    private long viewedCount;

    @NameAlias(value = "likeCount")
    private long likeCount;

    @NameAlias(value = "remarkCount")
    private long remarkCount;

    @NameAlias(value = "channel")
    private int channel;

    /**
     * Android looks up this public static field, which must be named CREATOR, when it rebuilds the
     * object from a Parcel.
     */
    public static final Creator<FavoriteVideoInfo> CREATOR = new FavoriteVideoInfoCreator();

    /**
     * Returns 0 because the object writes no file descriptors into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in a fixed order and ignores flags. Any field added here needs a matching
     * read at the same position in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(favoritesId);
        dest.writeString(userId);
        dest.writeInt(videoId);
        dest.writeInt(type);
        dest.writeString(title);
        dest.writeString(memo);
        dest.writeString(address);
        dest.writeString(coverUrl);
        dest.writeInt(status);
        dest.writeString(longitude);
        dest.writeString(latitude);
        dest.writeLong(viewedCount);
        dest.writeLong(likeCount);
        dest.writeLong(remarkCount);
        dest.writeInt(channel);
    }

    /**
     * Reads in exactly the order writeToParcel wrote. Swapping two reads of the same type, such as
     * the three longs, gives no error and silently mixes up their values.
     */
    protected FavoriteVideoInfo(Parcel in) {
        favoritesId = in.readString();
        userId = in.readString();
        videoId = in.readInt();
        type = in.readInt();
        title = in.readString();
        memo = in.readString();
        address = in.readString();
        coverUrl = in.readString();
        status = in.readInt();
        longitude = in.readString();
        latitude = in.readString();
        viewedCount = in.readLong();
        likeCount = in.readLong();
        remarkCount = in.readLong();
        channel = in.readInt();
    }

    /**
     * Leaves ints and longs at 0 and Strings at null.
     */
    public FavoriteVideoInfo() {
    }
}
