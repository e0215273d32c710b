/*
 * Timer task that moves to the UI thread to hide the page's multi-screen popup through
 * HideControlsRunnable.
 */
package com.welrivik.xdenvision.realplay;

import java.util.TimerTask;

final class UiPostTimerTask extends TimerTask {

    UiPostTimerTask(RealplayOperateControl page) {
        this.page = page;
    }

    @Override
    public final void run() {
        page.activity.runOnUiThread(new HideControlsRunnable(this));
    }

    /**
     * Package-visible so HideControlsRunnable can reach the page's activity and popup views.
     */
    final RealplayOperateControl page;
}
