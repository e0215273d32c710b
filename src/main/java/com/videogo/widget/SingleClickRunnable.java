/*
 * Delayed check that fires a single click when no second click arrived. If the listener is still
 * waiting, it runs onSingleClick and resets the click state; otherwise it only logs.
 */
package com.videogo.widget;

import com.videogo.util.LogUtil;

final class SingleClickRunnable implements Runnable {
	final CustomTouchListener touchListener;

	SingleClickRunnable(CustomTouchListener touchListener) {
		this.touchListener = touchListener;
	}

	@Override
	public final void run() {
		if (this.touchListener.waitingForSecondClick) {
			LogUtil.debugLog("CustomTouchListener", "The mTimerForSecondClick has executed,so as a singleClick");
			this.touchListener.onSingleClick();
			this.touchListener.resetClickState();
		} else {
			LogUtil.debugLog("CustomTouchListener", "The mTimerForSecondClick has executed, the doubleclick has executed ,so do thing");
		}
	}
}
