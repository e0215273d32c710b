/*
 * Timer task for step two's 60-second lock. Each tick posts the remaining seconds to the
 * activity's handler, and the final tick posts the end message and stops the timer.
 */
package com.welrivik.xdenvision.register;

import android.os.Message;

import com.videogo.util.LogUtil;

import java.util.Timer;
import java.util.TimerTask;

final class RegisterStepTwoCountdownTask extends TimerTask {
    final RegisterStepTwo stepTwo;
    final Timer countdownTimer;
    /**
     * Decremented before use: ticks 1 to 60 report 59 down to 0, and tick 61 reaches -1 and ends
     * the countdown.
     */
    int remainingSeconds = 60;

    RegisterStepTwoCountdownTask(RegisterStepTwo stepTwo,
                                 Timer countdownTimer) {
        this.stepTwo = stepTwo;
        this.countdownTimer = countdownTimer;
    }

    public final void run() {
        this.remainingSeconds -= 1;
        LogUtil.debugLog("timer", "" + this.remainingSeconds);
        if (this.remainingSeconds != -1) {
            // A null handler only skips the message; the count still falls and the timer still
            // ends on schedule.
            if (this.stepTwo.handler != null) {
                Message message = Message.obtain();
                message.what = RegisterStepTwo.SMS_COUNT_DOWN_START;
                message.arg1 = this.remainingSeconds;
                this.stepTwo.handler.sendMessage(message);
            }
        } else {
            if (this.stepTwo.handler != null) {
                Message message = Message.obtain();
                message.what = RegisterStepTwo.SMS_COUNT_DOWN_END;
                this.stepTwo.handler.sendMessage(message);
            }
            // Cancels both this task and its timer, so the timer thread ends and no further ticks
            // run.
            cancel();
            this.countdownTimer.cancel();
        }
    }
}
