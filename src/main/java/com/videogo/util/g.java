package com.videogo.util;

/** Short name of {@link PushType}: the same kept values. */
public final class g {
    public static final PushType MULTI_MODE = PushType.MULTI_MODE;

    private g() {
    }
}
