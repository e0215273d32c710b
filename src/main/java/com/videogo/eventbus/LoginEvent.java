package com.videogo.eventbus;

/** Posted when a login succeeded; type 0 = account login. */
public class LoginEvent {
    public final byte type;

    public LoginEvent(byte type) {
        this.type = type;
    }
}
