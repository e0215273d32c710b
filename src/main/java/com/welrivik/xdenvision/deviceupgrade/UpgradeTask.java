/*
 * Background thread started from the upgrade-now confirmation. For a new device it asks the
 * upgrade manager to start a server-side upgrade: a nonzero result is recorded as a failure with
 * state 3, and zero records the start with state 1. A device that is not new is instead passed to
 * addUpgradeDevice, the auto-start action is broadcast and the start is recorded. Every path ends
 * by sending message 101 to the activity's handler.
 */
package com.welrivik.xdenvision.deviceupgrade;

import android.content.Intent;

final class UpgradeTask extends Thread {
    final UpgradeOneDeviceActivity activity;

    UpgradeTask(UpgradeOneDeviceActivity p1) {
        super();
        this.activity = p1;
    }

    @Override
    public final void run() {
        int errorCode;
        if (activity.device.isNewDevice()) {
            errorCode = activity.upgradeManager.startServerUpgrade(activity.device);
            // The failure and its code are recorded before state 3 is set, so a refresh triggered
            // by message 101 sees the error code.
            if (errorCode != 0) {
                com.videogo.deviceupgrade.UpgradeManager.setUpgradeFailed(activity.device, errorCode);
                activity.upgradeManager.setUpgradeState(activity.device, 3);
                activity.handler.sendEmptyMessage(101);
                return;
            }
            com.videogo.deviceupgrade.UpgradeManager.setUpgradeStarted(activity.device);
            activity.upgradeManager.setUpgradeState(activity.device, 1);
            activity.handler.sendEmptyMessage(101);
            return;
        }
        activity.upgradeManager.addUpgradeDevice(activity.device);
        Intent intent = new Intent();
        intent.setAction("com.vedeogo.action.DEVICE_UPGRADE_AUTO_START");
        activity.sendBroadcast(intent);
        com.videogo.deviceupgrade.UpgradeManager.setUpgradeStarted(activity.device);
        activity.handler.sendEmptyMessage(101);
    }
}
