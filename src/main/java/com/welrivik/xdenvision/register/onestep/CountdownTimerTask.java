/*
 * Counts down from 60 once per timer run and reports each remaining value to RegisterVerifyStep as
 * message 5; when the count passes zero it sends message 6 and cancels both this task and its
 * Timer.
 */
package com.welrivik.xdenvision.register.onestep;

import com.videogo.util.LogUtil;

import java.util.Timer;
import java.util.TimerTask;

final class CountdownTimerTask extends TimerTask {
    final RegisterVerifyStep step;
    final Timer timer;
    int seconds;

    CountdownTimerTask(RegisterVerifyStep registerverifystep, Timer timer) {
        super();
        seconds = 60;
        step = registerverifystep;
        this.timer = timer;
    }

    @Override
    public final void run() {
        seconds--;
        LogUtil.debugLog("timer", (new StringBuilder()).append("").append(seconds).toString());
        // Starting at 60, runs 1 to 60 report 59 down to 0, and the 61st run reaches -1 and ends
        // the countdown.
        if (seconds != -1) {
            step.sendStepMessageWithArg(5, seconds);
            return;
        } else {
            step.sendStepMessage(6);
            cancel();
            timer.cancel();
            return;
        }
    }
}
