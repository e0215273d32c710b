package com.videogo.common;

import com.videogo.alarm.NoticeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The system notices of this run: the list the server last sent and the one notice the camera
 * list shows (the newest, or one a push brought). {@link NoticeStoreEx} is the type its callers use (same instance).
 */
public class NoticeStore {
    static NoticeStoreEx instance;

    private final List<NoticeInfo> noticeList = new ArrayList<NoticeInfo>();
    private NoticeInfo notice;

    NoticeStore() {
    }

    public static synchronized NoticeStore getInstance() {
        if (instance == null) {
            instance = new NoticeStoreEx();
        }
        return instance;
    }

    /** Keeps the server's list; its first entry becomes the notice shown. */
    public synchronized void saveNoticeList(List<NoticeInfo> list) {
        noticeList.clear();
        if (list != null) {
            noticeList.addAll(list);
        }
        notice = noticeList.isEmpty() ? null : noticeList.get(0);
    }

    public synchronized NoticeInfo getNotice() {
        return notice;
    }

    public synchronized void setNotice(NoticeInfo notice) {
        this.notice = notice;
    }

    public NoticeInfo getNoticeInfo() {
        return getNotice();
    }

    public void setNoticeInfo(NoticeInfo notice) {
        setNotice(notice);
    }
}
