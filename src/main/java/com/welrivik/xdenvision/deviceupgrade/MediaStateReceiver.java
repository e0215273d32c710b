package com.welrivik.xdenvision.deviceupgrade;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Redraws the upgrade screen when the external storage (where upgrade files are kept) or the
 * network changes, unless an upgrade login is in flight.
 */
final class MediaStateReceiver extends BroadcastReceiver {

    final UpgradeOneDeviceActivity activity;

    MediaStateReceiver(UpgradeOneDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (!activity.upgrading) {
            activity.refreshUpgradeStatus();
        }
    }
}
