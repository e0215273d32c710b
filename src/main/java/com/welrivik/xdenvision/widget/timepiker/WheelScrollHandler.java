package com.welrivik.xdenvision.widget.timepiker;

import android.os.Handler;
import android.os.Message;

/**
 * Steps a WheelView's scroller: 1 = scroll (then settle on an item), 0 = adjust (then stop).
 */
final class WheelScrollHandler extends Handler {
	final WheelView wheel;

	WheelScrollHandler(WheelView wheel) {
		this.wheel = wheel;
	}

	@Override
	public final void handleMessage(Message msg) {
		wheel.scroller.computeScrollOffset();
		int currY = wheel.scroller.getCurrY();
		int delta = wheel.scrollStartOffset - currY;
		wheel.scrollStartOffset = currY;
		if (delta != 0) {
			wheel.doScroll(delta);
		}
		// Less than one pixel left counts as arrived.
		if (Math.abs(currY - wheel.scroller.getFinalY()) < 1) {
			wheel.scroller.forceFinished(true);
		}
		if (!wheel.scroller.isFinished()) {
			sendEmptyMessage(msg.what);
		} else if (msg.what == 1) {
			wheel.settleScroll();
		} else {
			wheel.stopScrolling();
		}
	}
}
