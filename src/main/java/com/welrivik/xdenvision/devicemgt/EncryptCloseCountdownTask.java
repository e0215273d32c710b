/*
 * TimerTask that counts down from 60 and posts each remaining value to DeviceEncryptCloseActivity
 * as message 1000. On the run where the count reaches -1, it posts 1001 instead and cancels both
 * itself and its Timer.
 */
package com.welrivik.xdenvision.devicemgt;

import com.videogo.util.LogUtil;

import java.util.Timer;
import java.util.TimerTask;

final class EncryptCloseCountdownTask extends TimerTask {
    final DeviceEncryptCloseActivity activity;
    final Timer timer;
    int time = 60;

    EncryptCloseCountdownTask(DeviceEncryptCloseActivity activity, Timer timer) {
        this.activity = activity;
        this.timer = timer;
    }

    public final void run() {
        this.time--;
        LogUtil.debugLog("DeviceEncryptCloseActivity", "startTimer:" + this.time);
        // The runs post 59 down to 0, so the 61st run is the one that posts 1001.
        if (this.time != -1) {
            this.activity.postMessage(1000, this.time);
            return;
        }
        this.activity.postMessage(1001, 0);
        cancel();
        this.timer.cancel();
    }
}
