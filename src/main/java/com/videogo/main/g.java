package com.videogo.main;

import android.content.Context;

/** Short names of {@link DiscoveryDotHelper} (same instance). */
public class g extends DiscoveryDotHelper {
    g() {
    }

    public static g a(Context context) {
        return (g) DiscoveryDotHelper.getInstance(context);
    }

    public void a(String key, OnDotChangedListener listener) {
        setOnDotChangedListener(key, listener);
    }

    public boolean a(String key) {
        return hasDot(key);
    }
}
