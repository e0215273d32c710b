/*
 * Counts down from 60 on a Timer thread and hands each tick to RetrievePwdStepTwo's handler as a
 * Message, which leaves the screen work to wherever that handler runs.
 */
package com.welrivik.xdenvision.pre.password;

import android.os.Message;

import com.videogo.util.LogUtil;

import java.util.Timer;
import java.util.TimerTask;

final class CountdownTask extends TimerTask {
    final RetrievePwdStepTwo activity;
    final Timer timer;

    CountdownTask(RetrievePwdStepTwo activity, Timer timer) {
        this.activity = activity;
        this.timer = timer;
    }

    int seconds = 60;

    @Override
    public final void run() {
        --this.seconds;
        LogUtil.debugLog("timer", this.seconds + "");
        Message msg = Message.obtain();
        // The first run sends 59 with code 5, and the run that sends 0 is followed by one more at
        // -1; that run sends code 6 and cancels both this task and its timer.
        if (this.seconds != -1) {
            msg.what = 5;
            msg.arg1 = this.seconds;
        } else {
            msg.what = 6;
            this.cancel();
            this.timer.cancel();
        }
        activity.handler.sendMessage(msg);
    }
}
