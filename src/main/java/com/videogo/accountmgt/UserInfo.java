package com.videogo.accountmgt;

public class UserInfo extends UserInfoSdk {

    private int flags =0;

    public final void setFlags(int mFlags) {
        flags = mFlags;
    }
    public final int getFlags() {
        return flags;
    }

}
