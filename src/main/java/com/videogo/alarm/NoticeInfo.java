/*
 * Holds a notice message: the base message fields plus notice type, title, text and link, parceled
 * after the base fields and read back in the same order. The push parser fills only the text and
 * the link.
 */
package com.videogo.alarm;

import android.os.Parcel;
import android.os.Parcelable;

import com.videogo.restful.annotation.NameAlias;

/** A system notice for the user: its text and the page it links to. */
@NameAlias
public class NoticeInfo extends BaseMessageInfo {
    public static final Parcelable.Creator CREATOR = new NoticeInfoCreator();

    @NameAlias(value = "noticeType")
    private int noticeType;
    @NameAlias(value = "title")
    private String title;
    @NameAlias(value = "content")
    private String content;
    @NameAlias(value = "url")
    private String url;

    public NoticeInfo() {
    }

    /**
     * Reads after the base fields in the order writeToParcel writes them: type, title, content,
     * url.
     */
    protected NoticeInfo(Parcel in) {
        super(in);
        noticeType = in.readInt();
        title = in.readString();
        content = in.readString();
        url = in.readString();
    }

    public void setNoticeType(int noticeType) {
        this.noticeType = noticeType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    /**
     * For a pushed notice the push parser sets this from the third comma-separated field of the
     * push data, or null when that field is missing.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(noticeType);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(url);
    }
}
