package com.videogo.eventbus;

/** Unread message counts: alarms, comments (leave messages), system notices. */
public class UnreadMessageEvent {
    public final int alarmCount;
    public final int commentCount;
    public final int systemCount;

    public UnreadMessageEvent(int alarmCount, int commentCount, int systemCount) {
        this.alarmCount = alarmCount;
        this.commentCount = commentCount;
        this.systemCount = systemCount;
    }
}
