/*
 * Per-run countdown from 60: runs report 59 down to 0, then the 61st run reports finished and
 * cancels itself and the activity's countdownTimer.
 */
package com.welrivik.xdenvision.login;

import java.util.TimerTask;

final class BaseVerifyCountdownTask extends TimerTask {
	final BaseVerifyActivity activity;
	int leftSecond = 60;

	BaseVerifyCountdownTask(BaseVerifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		leftSecond--;
		if (leftSecond != -1)
			activity.sendCountdownMessage(leftSecond);
		else {
			activity.sendCountdownFinished();
			cancel();
			activity.countdownTimer.cancel();
		}
	}
}
