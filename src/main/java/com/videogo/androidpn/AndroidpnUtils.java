package com.videogo.androidpn;

import android.content.Context;

import com.videogo.util.AppConfig;
import com.videogo.util.LogUtil;
import com.videogo.util.Utils;

import java.io.IOException;

/**
 * Push registration of the logged-in account. The push account is the account name; it is
 * registered after login (when push is on) and dropped at logout or when another account logs in.
 */
public class AndroidpnUtils {
    private static final String KEY_PUSH_ACCOUNT = "push_account";

    /** Set when an alarm push came while the app was in the background: the main screen shows it. */
    public static boolean backgroundPushPending = false;

    private static AppConfig config(Context context) {
        AppConfig config = AppConfig.getInstance();
        if (config.getContext() == null && context != null) {
            AppConfig.init(context);
            config = AppConfig.getInstance();
        }
        return config;
    }

    /** Registers the logged-in account for pushes. */
    public static void startPushService(Context context) {
        AppConfig config = config(context);
        if (config == null || !config.isMessagePushEnabled()) {
            return;
        }
        String account = config.getUserName();
        context.getSharedPreferences("push_info", Context.MODE_PRIVATE).edit()
                .putString(KEY_PUSH_ACCOUNT, account).commit();
        LogUtil.debugLog("AndroidpnUtils", "push registered for " + account);
    }

    /** Drops the push registration of the account. */
    public static void unregisterPushAccount(Context context) throws IOException {
        if (context == null) {
            throw new IOException("no context");
        }
        context.getSharedPreferences("push_info", Context.MODE_PRIVATE).edit().remove(KEY_PUSH_ACCOUNT).commit();
        backgroundPushPending = false;
    }

    /** The user turns pushes on: the setting is kept and the account registered. */
    public static void startPush(Context context) {
        AppConfig config = config(context);
        if (config != null) {
            config.setMessagePushEnabled(true, true);
        }
        startPushService(context);
    }

    /** The user turns pushes off: the setting is kept, the registration dropped (IOException when it cannot be), notifications cleared. */
    public static void stopPush(Context context) throws IOException {
        AppConfig config = config(context);
        if (config != null) {
            config.setMessagePushEnabled(false, true);
        }
        unregisterPushAccount(context);
        Utils.clearNotifications(context);
    }
}
