/*
 * Timer job that, unless the activity is finishing, posts UiRefreshRunnable to the UI thread so
 * that showLimitCountdown runs there rather than on the timer thread.
 */
package com.welrivik.xdenvision.remoteplayback;

import java.util.TimerTask;

final class UiRefreshTask extends TimerTask { //定时刷新UI的任务.

    final RemotePlayBackActivity activity;

    UiRefreshTask(RemotePlayBackActivity remoteplaybackactivity) {
        super();
        activity = remoteplaybackactivity;
    }

    @Override
    public final void run() {
        if (!activity.isFinishing())
            activity.runOnUiThread(new UiRefreshRunnable(this));
    }
}
