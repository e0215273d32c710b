/*
 * Timer task that, while the control's activity is not finishing, posts a RefreshRunnable so the
 * refresh tick runs on the UI thread.
 */
package com.welrivik.xdenvision.realplay;

import java.util.TimerTask;

final class RefreshTask extends TimerTask {

    final RealPlayControl owner;

    RefreshTask(RealPlayControl recordController) {
        this.owner = recordController;
    }

    @Override
    public final void run() {
        if (!owner.activity.isFinishing()) {
            owner.activity.runOnUiThread(new RefreshRunnable(this));
        }
    }
}
