package com.videogo.util;

/**
 * The local settings store as its callers type it. It is the same store as {@link AppConfig} (one
 * instance, see {@link AppConfig#getInstance()}).
 */
public class LocalInfo extends AppConfig {
    /** Show pushes inside the app while it runs in front. */
    public boolean showPushInForeground = true;

    LocalInfo() {
    }

    public static LocalInfo getInstance() {
        return (LocalInfo) AppConfig.getInstance();
    }

    public boolean isCloudServiceShielded() { return getCloudserviceShield() == 1; }
}
