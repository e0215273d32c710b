/*
 * Timer task that counts step one's 60-second wait, posting each remaining second to the activity
 * and then an end signal.
 */
package com.welrivik.xdenvision.register;

import com.videogo.util.LogUtil;

import java.util.Timer;
import java.util.TimerTask;

final class RegisterStepOneCountdownTask extends TimerTask {
    final RegisterStepOne stepOne;
    final Timer countdownTimer;
    /**
     * Decremented before use, so the first tick reports 59 and the 60th tick reports 0.
     */
    int remainingSeconds = 60;

    RegisterStepOneCountdownTask(RegisterStepOne stepOne,
                                 Timer countdownTimer) {
        this.stepOne = stepOne;
        this.countdownTimer = countdownTimer;
    }

    public final void run() {
        this.remainingSeconds -= 1;
        LogUtil.debugLog("timer", "" + this.remainingSeconds);
        // The 61st tick drops the count to -1, so it posts message 6 instead and stops both this
        // task and its timer.
        if (this.remainingSeconds != -1) {
            this.stepOne.sendHandlerMessage(5, this.remainingSeconds);
            return;
        }
        this.stepOne.sendHandlerMessage(6);
        cancel();
        this.countdownTimer.cancel();
    }
}
