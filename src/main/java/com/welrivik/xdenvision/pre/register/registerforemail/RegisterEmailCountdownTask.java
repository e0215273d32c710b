/*
 * Countdown task that reports the seconds left to the two-step email screen's handler on each run,
 * then sends an end signal and stops itself and its timer.
 */
package com.welrivik.xdenvision.pre.register.registerforemail;

import android.os.Message;

import com.videogo.util.LogUtil;

import java.util.Timer;
import java.util.TimerTask;

final class RegisterEmailCountdownTask extends TimerTask {
    final RegisterEmailTwoStep activity;
    final Timer timer;
    int secondsLeft = 60;

    RegisterEmailCountdownTask(RegisterEmailTwoStep step, Timer timer) {
        this.activity = step;
        this.timer = timer;
    }

    @Override
    public final void run() {
        secondsLeft--;
        LogUtil.debugLog("timer", "" + secondsLeft);
        Message message = Message.obtain();
        // Starting at 60, the first run sends what=1 with arg1=59 and the sixtieth sends arg1=0.
        // The sixty-first reaches -1, sends what=2 and cancels both task and timer.
        if (secondsLeft != -1) {
            message.what = 1;
            message.arg1 = secondsLeft;
        } else {
            message.what = 2;
            cancel();
            timer.cancel();
        }
        activity.handler.sendMessage(message);
    }
}
