/*
 * Counts down from 60: each run logs and sends message 1000 with the seconds left, 59 down to 0;
 * reaching -1 sends 1001 and cancels this task and the given timer.
 */
package com.welrivik.xdenvision.login;

import com.videogo.util.LogUtil;

import java.util.Timer;
import java.util.TimerTask;

final class HardwareCountdownTask extends TimerTask {
	int leftSecond = 60;
	final VerifyHardwareSignatresActivity activity;
	final Timer timer;

	HardwareCountdownTask(VerifyHardwareSignatresActivity activity, Timer timer) {
		this.activity = activity;
		this.timer = timer;
	}

	@Override
	public final void run() {
		leftSecond--;
		LogUtil.debugLog("timer", "" + leftSecond);
		if (leftSecond != -1)
			activity.sendHandlerMessage(1000, leftSecond);
		else {
			activity.sendHandlerMessage(1001, 0);
			this.cancel();
			timer.cancel();
		}
	}
}
