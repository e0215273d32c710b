package com.videogo.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The device passwords (video encryption keys) the user typed, kept per account and device on
 * this phone so they are not asked again.
 */
public class DevPwdUtil {
    private static final String PREFS_NAME = "device_passwords";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** Kept per account and device; the store key of a device names its key, not the entry. */
    private static String key(String userName, String deviceSerial, String storeKey) {
        return (userName == null ? "" : userName) + "|" + deviceSerial;
    }

    public static void savePassword(Context context, String deviceSerial, String password,
            String userName, String storeKey) {
        if (context == null || deviceSerial == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs(context).edit();
        if (password == null) {
            editor.remove(key(userName, deviceSerial, storeKey));
        } else {
            editor.putString(key(userName, deviceSerial, storeKey), password);
        }
        editor.commit();
    }

    public static String getPassword(Context context, String deviceSerial, String userName, String storeKey) {
        if (context == null || deviceSerial == null) {
            return null;
        }
        return prefs(context).getString(key(userName, deviceSerial, storeKey), null);
    }

    /** The saved password of the device for the account, or null (the rule is not used here). */
    public static String getDevicePassword(String userName, String deviceSerial, String storeKey, int passwordRule) {
        AppConfig config = AppConfig.getInstance();
        Context context = config == null ? null : config.getContext();
        return getPassword(context, deviceSerial, userName, storeKey);
    }
}
