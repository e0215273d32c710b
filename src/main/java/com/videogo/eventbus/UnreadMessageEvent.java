package com.videogo.eventbus;

/** Unread message counts: a alarms, b comments (leave messages), c system notices. */
public class UnreadMessageEvent {
    public final int a;
    public final int b;
    public final int c;

    public UnreadMessageEvent(int alarmCount, int commentCount, int systemCount) {
        this.a = alarmCount;
        this.b = commentCount;
        this.c = systemCount;
    }
}
