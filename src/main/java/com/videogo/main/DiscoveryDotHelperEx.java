package com.videogo.main;

import android.content.Context;

/** {@link DiscoveryDotHelper} as its callers type it (same instance). */
public class DiscoveryDotHelperEx extends DiscoveryDotHelper {
    DiscoveryDotHelperEx() {
    }

    public static DiscoveryDotHelperEx getInstance(Context context) {
        return (DiscoveryDotHelperEx) DiscoveryDotHelper.getInstance(context);
    }
}
