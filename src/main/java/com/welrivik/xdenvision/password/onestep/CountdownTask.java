/*
 * Drives the 60-second wait before a new SMS code can be requested. Each run posts the remaining
 * seconds to the verify screen's handler as message 5. After the last tick it posts message 6 and
 * stops both itself and its Timer.
 */
package com.welrivik.xdenvision.password.onestep;

import com.videogo.util.LogUtil;

import java.util.Timer;
import java.util.TimerTask;

final class CountdownTask extends TimerTask {
    final RetrieveVerifyAccountStep step;
    final Timer timer;

    int secondsLeft;

    CountdownTask(RetrieveVerifyAccountStep step, Timer timer) {
        this.step = step;
        this.timer = timer;
        secondsLeft = 60;
    }

    @Override
    public final void run() {
        // The decrement comes first, so with the one-second schedule the first tick shows 59 and 0
        // is shown at 60 s. The run at 61 s reaches -1 and ends the countdown.
        secondsLeft--;

        LogUtil.debugLog("timer", "" + secondsLeft);

        if (secondsLeft != -1) {
            if (step.handler != null) {
                android.os.Message message = step.handler.obtainMessage();
                message.what = 5;
                message.arg1 = secondsLeft;
                step.handler.sendMessage(message);
            }
        } else {
            if (step.handler != null) {
                android.os.Message message = step.handler.obtainMessage();
                message.what = 6;
                step.handler.sendMessage(message);
            }
            // Cancelling the Timer as well ends its thread, and startCountdown creates a fresh
            // Timer for any later round.
            cancel();
            timer.cancel();
        }
    }
}
