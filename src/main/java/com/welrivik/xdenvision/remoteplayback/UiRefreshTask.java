package com.welrivik.xdenvision.remoteplayback;

import java.util.TimerTask;

final class UiRefreshTask extends TimerTask { //定时刷新UI的任务.

    final RemotePlayBackActivity a;

    UiRefreshTask(RemotePlayBackActivity remoteplaybackactivity) {
        super();
        a = remoteplaybackactivity;
    }

    @Override
    public final void run() {
        // Timer threads may not touch views, so the refresh is posted to the UI thread. It is
        // skipped once finishing.
        if (!a.isFinishing())
            a.runOnUiThread(new UiRefreshRunnable(this));
    }
}
