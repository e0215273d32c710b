package com.videogo.eventbus;

/** Intercom call state change; type 2 = the call ended (canceled by the caller or rung out). */
public class VideoIntercomEvent {
    public static final int TYPE_CALL_ENDED = 2;

    public int type = TYPE_CALL_ENDED;

    public VideoIntercomEvent() {
    }
}
