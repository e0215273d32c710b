/*
 * Timer task counting down from 60 for RetrievePwdStepOne. Runs 1 to 60 send message 5 with counts
 * 59 down to 0, and run 61 reaches -1, sends message 6 and cancels both the task and its Timer.
 */
package com.welrivik.xdenvision.password;

import com.videogo.util.LogUtil;

import java.util.Timer;
import java.util.TimerTask;

final class StepOneCountdownTask extends TimerTask {
    int           countdown;
    final Timer   timer;
    final RetrievePwdStepOne stepOne;

    StepOneCountdownTask(RetrievePwdStepOne retrievepwdstepone, Timer timer1) {
        super();
        stepOne = retrievepwdstepone;
        countdown = 60;
        timer = timer1;
    }

    public final void run() {
        countdown = -1 + countdown;
        LogUtil.debugLog("timer", "" + countdown);
        if (countdown != -1)
            RetrievePwdStepOne.sendHandlerMessage(stepOne, 5, countdown);
        else {
            RetrievePwdStepOne.sendHandlerMessage(stepOne, 6);
            cancel();
            timer.cancel();
        }
    }
}
