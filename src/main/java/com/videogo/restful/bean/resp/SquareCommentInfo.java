/*
 * Holds one comment on a listed camera, with its author, time, text, images and an optional
 * comment it replies to, and moves it as a Parcelable. The reply is another SquareCommentInfo, so
 * parcelling recurses down the reply chain and stops at a null reply. The read and write orders
 * must stay identical.
 */
package com.videogo.restful.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.videogo.restful.annotation.NameAlias;

@NameAlias
public class SquareCommentInfo implements Parcelable {

    @NameAlias(value = "id")
    private String commentId;

    @NameAlias(value = "squareId")
    private int squareId;

    @NameAlias(value = "remarkFrom")
    private String remarkFrom;

    @NameAlias(value = "addTime")
    private long addTime;

    @NameAlias(value = "nickname")
    private String nickname;

    @NameAlias(value = "content")
    private String content;

    @NameAlias(value = "gmtCreate")
    private String gmtCreate;

    @NameAlias(value = "avatarPath")
    private String avatarPath;

    /**
     * Same type as the enclosing class; the nesting depth is whatever chain the data holds.
     */
    @NameAlias(value = "replyRemark")
    private SquareCommentInfo replyRemark;

    @NameAlias(value = "picUrl")
    private String picUrl;

    @NameAlias(value = "tinyPicUrl")
    private String tinyPicUrl;

    /**
     * selected has no NameAlias and starts false, yet it still travels through the Parcel as an
     * int.
     */
    private boolean selected = false;

    public SquareCommentInfo() {
    }

    protected SquareCommentInfo(Parcel in) {
        commentId = in.readString();
        squareId = in.readInt();
        remarkFrom = in.readString();
        addTime = in.readLong();
        nickname = in.readString();
        content = in.readString();
        gmtCreate = in.readString();
        avatarPath = in.readString();
        // readValue rebuilds the nested reply through this type's CREATOR and returns null when
        // null was written.
        replyRemark = (SquareCommentInfo) in.readValue(SquareCommentInfo.class.getClassLoader());
        picUrl = in.readString();
        tinyPicUrl = in.readString();
        // Only the value 1 reads as true; writeToParcel writes 1 or 0.
        selected = in.readInt() == 1 ? true : false;
    }

    public static final Creator<SquareCommentInfo> CREATOR = new SquareCommentInfoCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(commentId);
        parcel.writeInt(squareId);
        parcel.writeString(remarkFrom);
        parcel.writeLong(addTime);
        parcel.writeString(nickname);
        parcel.writeString(content);
        parcel.writeString(gmtCreate);
        parcel.writeString(avatarPath);
        parcel.writeValue(replyRemark);
        parcel.writeString(picUrl);
        parcel.writeString(tinyPicUrl);
        parcel.writeInt(selected ? 1 : 0);
    }

}
