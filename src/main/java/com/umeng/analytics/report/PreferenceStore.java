/*
 * Hands out one wrapper per preference file name: the first request opens the file in private mode
 * and stores the wrapper in a static map, and later requests for that name get the same object
 * back.
 */
package com.umeng.analytics.report;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/** One named preference file of the analytics, shared by everyone who asks for that name. */
public final class PreferenceStore {

    private static final Map<String, PreferenceStore> stores = new HashMap<String, PreferenceStore>();

    private final SharedPreferences preferences;

    private PreferenceStore(Context context, String name) {
        this.preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so two threads asking for a new name at once cannot each create and store a
     * wrapper; the context of the first call opens the file and later contexts are not used.
     */
    public static synchronized PreferenceStore getInstance(Context context, String name) {
        PreferenceStore store = stores.get(name);
        if (store == null) {
            store = new PreferenceStore(context, name);
            stores.put(name, store);
        }
        return store;
    }
}
