package com.videogo.common;

import com.videogo.alarm.NoticeInfo;

/** Short names of {@link NoticeStore} (same instance). */
public class h extends NoticeStore {
    h() {
    }

    public static h a() {
        return (h) NoticeStore.getInstance();
    }

    public void a(NoticeInfo notice) {
        setNotice(notice);
    }
}
