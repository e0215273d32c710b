package com.videogo.main;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * The "new" dots of the discovery entries: a dot shows for a key while its flag is set in the
 * "discovery_dots" preferences; a listener can be registered per key. {@link DiscoveryDotHelperEx} is the type its callers
 * name (same instance).
 */
public class DiscoveryDotHelper {
    public interface OnDotChangedListener {
        void onDotChanged();
    }

    static DiscoveryDotHelperEx instance;

    SharedPreferences prefs;
    private final Map<String, OnDotChangedListener> listeners = new HashMap<String, OnDotChangedListener>();

    DiscoveryDotHelper() {
    }

    public static synchronized DiscoveryDotHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DiscoveryDotHelperEx();
        }
        if (instance.prefs == null && context != null) {
            instance.prefs = context.getApplicationContext().getSharedPreferences("discovery_dots", Context.MODE_PRIVATE);
        }
        return instance;
    }

    public void setOnDotChangedListener(String key, OnDotChangedListener listener) {
        listeners.put(key, listener);
    }

    /** A dot shows for the key (its flag in the preferences is set). */
    public boolean hasDot(String key) {
        return prefs != null && prefs.getBoolean(key, false);
    }
}
