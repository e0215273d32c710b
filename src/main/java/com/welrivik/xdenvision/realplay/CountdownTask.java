/*
 * Timer task that, unless the activity is finishing, decrements the control's limitCountdown and
 * posts a CountdownUpdater to the UI thread.
 */
package com.welrivik.xdenvision.realplay;

import java.util.TimerTask;

final class CountdownTask extends TimerTask {

    final RealPlayControl owner;

    CountdownTask(RealPlayControl recordController) {
        this.owner = recordController;
    }

    @Override
    public final void run() {

        if (!owner.activity.isFinishing()) {
            owner.limitCountdown--;
            owner.activity.runOnUiThread(new CountdownUpdater(this));
        }
    }
}
