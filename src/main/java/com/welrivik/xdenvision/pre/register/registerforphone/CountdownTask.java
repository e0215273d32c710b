/*
 * Timer job for the resend-code countdown. Each run posts one message to the activity's handler,
 * which then updates the resend label on the main thread.
 */
package com.welrivik.xdenvision.pre.register.registerforphone;

import android.os.Message;

import com.videogo.util.LogUtil;

import java.util.Timer;
import java.util.TimerTask;

final class CountdownTask extends TimerTask {
    /**
     * The value is decremented before each report, so the runs show 59 down to 0, and the 61st run
     * reaches -1 and ends the countdown.
     */
    int remainingSeconds = 60;
    final RegisterPhoneTwoStep activity;
    final Timer timer;

    CountdownTask(RegisterPhoneTwoStep registerPhoneTwoStep, Timer timer) {
        this.activity = registerPhoneTwoStep;
        this.timer = timer;
    }

    @Override
    public final void run() {
        Message msg = activity.handler.obtainMessage();
        remainingSeconds--;
        LogUtil.log("timer", remainingSeconds + "");
        if (remainingSeconds != -1) {
            msg.what = 1;
            msg.arg1 = remainingSeconds;
        } else {
            msg.what = 2;
            // Both the task and its owning timer are cancelled, so no further ticks run once
            // message 2 has been sent.
            cancel();
            timer.cancel();
        }
        activity.handler.sendMessage(msg);
    }
}
