package com.videogo.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small values kept across runs under a name: the live-view screen layout (MULTI_MODE, number of
 * windows) and the push token (PUSH_TOKEN).
 */
public enum PushType {
    MULTI_MODE(Integer.valueOf(1)),
    PUSH_TOKEN("");

    private final Object defaultValue;
    private Object value;

    PushType(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    private static SharedPreferences prefs() {
        AppConfig config = AppConfig.getInstance();
        Context context = config == null ? null : config.getContext();
        return context == null ? null : context.getSharedPreferences("videogo_values", Context.MODE_PRIVATE);
    }

    public synchronized Object getValue() {
        if (value == null) {
            SharedPreferences prefs = prefs();
            if (prefs != null && prefs.contains(name())) {
                value = defaultValue instanceof Integer ? (Object) prefs.getInt(name(), (Integer) defaultValue)
                        : prefs.getString(name(), (String) defaultValue);
            } else {
                value = defaultValue;
            }
        }
        return value;
    }

    /** Keeps the value; an Integer-valued name takes a number, the others take text. */
    public synchronized void setValue(Object newValue) {
        value = newValue == null ? defaultValue : newValue;
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            if (defaultValue instanceof Integer) {
                prefs.edit().putInt(name(), ((Number) value).intValue()).commit();
            } else {
                prefs.edit().putString(name(), value.toString()).commit();
            }
        }
    }
}
