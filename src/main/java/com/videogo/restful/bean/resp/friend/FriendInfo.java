/*
 * Friend record filled from server fields marked with @NameAlias, passed between Android
 * components as a Parcelable, and sortable by display name. writeToParcel and the Parcel
 * constructor walk the sixteen fields in the same order, and FriendInfoCreator, held in CREATOR,
 * calls that constructor. compareTo picks a name through getDisplayName, converts it with
 * PinyinUtil and compares the results character by character.
 */
package com.videogo.restful.bean.resp.friend;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.videogo.restful.annotation.NameAlias;
import com.videogo.util.PinyinUtil;

@NameAlias
public class FriendInfo implements Parcelable, Comparable {
    @NameAlias(value = "shareFriendId")
    private int shareFriendId;

    @NameAlias(value = "friendMobile")
    private String friendMobile;

    @NameAlias(value = "friendRemark")
    private String friendRemark;

    @NameAlias(value = "friendId")
    private String friendId;

    @NameAlias(value = "friendName")
    private String friendName;

    @NameAlias(value = "friendAvatar")
    private String friendAvatar;

    @NameAlias(value = "requestDesc")
    private String requestDesc;

    @NameAlias(value = "inviteTime")
    private String inviteTime;

    @NameAlias(value = "isFriend")
    private int isFriend;

    @NameAlias(value = "state")
    private String state;

    @NameAlias(value = "shareInfo")
    private String shareInfo;

    @NameAlias(value = "userId")
    private String userId;

    @NameAlias(value = "acceptTime")
    private String acceptTime;

    @NameAlias(value = "isRegisted")
    private int isRegisted;

    @NameAlias(value = "inviteType")
    private int inviteType;

    @NameAlias(value = "friendNickname")
    private String friendNickname;

    /**
     * Android finds the unpacking creator through this static field; it returns FriendInfo built
     * by the protected Parcel constructor.
     */
    public static final Parcelable.Creator<FriendInfo> CREATOR = new FriendInfoCreator();

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Values are written in a fixed order that the Parcel constructor reads back one for one;
        // adding, removing or moving a field here without the same change there shifts every later
        // value.
        dest.writeInt(this.shareFriendId);
        dest.writeString(this.friendMobile);
        dest.writeString(this.friendRemark);
        dest.writeString(this.friendId);
        dest.writeString(this.friendName);
        dest.writeString(this.friendAvatar);
        dest.writeString(this.requestDesc);
        dest.writeString(this.inviteTime);
        dest.writeInt(this.isFriend);
        dest.writeString(this.state);
        dest.writeString(this.shareInfo);
        dest.writeString(this.userId);
        dest.writeString(this.acceptTime);
        dest.writeInt(this.isRegisted);
        dest.writeInt(this.inviteType);
        dest.writeString(this.friendNickname);
    }

    public FriendInfo() {
    }

    /**
     * Reads each value in exactly the order and type that writeToParcel wrote it.
     */
    protected FriendInfo(Parcel in) {
        this.shareFriendId = in.readInt();
        this.friendMobile = in.readString();
        this.friendRemark = in.readString();
        this.friendId = in.readString();
        this.friendName = in.readString();
        this.friendAvatar = in.readString();
        this.requestDesc = in.readString();
        this.inviteTime = in.readString();
        this.isFriend = in.readInt();
        this.state = in.readString();
        this.shareInfo = in.readString();
        this.userId = in.readString();
        this.acceptTime = in.readString();
        this.isRegisted = in.readInt();
        this.inviteType = in.readInt();
        this.friendNickname = in.readString();
    }

    /**
     * Picks the first usable name: the remark if non-empty, then the nickname if non-empty, then
     * friendName if not null (even an empty one), else the empty string, so the result is never
     * null.
     */
    private String getDisplayName() {
        if (!TextUtils.isEmpty(friendRemark)) {
            return friendRemark;
        }

        if (!TextUtils.isEmpty(friendNickname)) {
            return friendNickname;
        }

        if (friendName != null) {
            return friendName;
        }

        return "";
    }

    // Orders by the lower-case pinyin of the display name; names not starting with a letter go last.
    @Override
    public int compareTo(Object another) {
        // An argument that is not a FriendInfo makes this cast throw ClassCastException.
        FriendInfo friendInfo = (FriendInfo) another;
        // An empty display name sorts before any non-empty one, and two empty names compare as
        // equal.
        if (TextUtils.isEmpty(getDisplayName())) {
            return TextUtils.isEmpty(friendInfo.getDisplayName()) ? 0 : -1;
        }

        if (TextUtils.isEmpty(friendInfo.getDisplayName())) {
            return 1;
        }

        String str1= PinyinUtil.toPinyin(getDisplayName());
        String str2= PinyinUtil.toPinyin(friendInfo.getDisplayName());
        str1=str1.toLowerCase();
        str2=str2.toLowerCase();        

        char[] array1=str1.toCharArray(), array2=str2.toCharArray();
        // A first character outside a to z becomes char 127, which is above 'z' (122); for
        // example, lower-cased strings "1ab" and "abc" compare as 'a' minus 127, so "abc" comes
        // first. Only the first character changes, so two such names still compare on their
        // remaining characters.
        if (array1.length > 0 && (array1[0] < 'a' || array1[0] > 'z')) {
            array1[0] = (char)127;
        }
        if (array2.length > 0 && (array2[0] < 'a' || array2[0] > 'z')){
            array2[0] = (char)127;
        }
        
        // Returns the difference of the first unequal characters; when one string is a prefix of
        // the other, the length difference decides, so "ab" sorts before "abc" with -1.
        for (int i = 0; i < Math.min(array1.length, array2.length); i++) {
            if (array1[i] != array2[i]) {
            	return array1[i] - array2[i];
            }
        }
        return array1.length-array2.length;
    }
}
