/*
 * Timer job that, while the activity is not finishing, decrements limitCountdown on the timer
 * thread and posts LimitCountdownUpdater to the UI thread to show or act on the new value.
 */
package com.welrivik.xdenvision.remoteplayback;

import java.util.TimerTask;

final class LimitCountdownTask extends TimerTask { //用作倒计时的任务.

    final RemotePlayBackActivity activity;

    LimitCountdownTask(RemotePlayBackActivity remoteplaybackactivity) {
        super();
        activity = remoteplaybackactivity;
    }

    @Override
    public final void run() {
        if (!activity.isFinishing()) {  //界面未结束时倒计时减一并刷新提示.
            // Once the activity is finishing, the count stops changing and no more updates are
            // posted.
            activity.limitCountdown--;
            activity.runOnUiThread(new LimitCountdownUpdater(this));
        }
    }
}
