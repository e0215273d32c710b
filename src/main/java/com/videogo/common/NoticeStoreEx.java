package com.videogo.common;

/** {@link NoticeStore} as its callers type it (same instance). */
public class NoticeStoreEx extends NoticeStore {
    NoticeStoreEx() {
    }

    public static NoticeStoreEx getInstance() {
        return (NoticeStoreEx) NoticeStore.getInstance();
    }
}
