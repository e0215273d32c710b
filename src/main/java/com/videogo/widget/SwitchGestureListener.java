/*
 * Maps taps on an ExSwitch to segment selection, claiming every down so that taps get detected.
 */
package com.videogo.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class SwitchGestureListener extends GestureDetector.SimpleOnGestureListener {
	final ExSwitch switchView;

	SwitchGestureListener(ExSwitch switchView) {
		this.switchView = switchView;
	}

	@Override
	public final boolean onDown(MotionEvent event) {
		return true;
	}

	@Override
	public final boolean onSingleTapUp(MotionEvent event) {
		float x = event.getX();
		int i = 0;
		// select the segment that contains the tap position
		while (i < this.switchView.itemCount) {
			// Compares x with equal segment widths without dividing. With 3 items and a width of
			// 300, x = 150 fails for i = 0 (450 > 300) and passes for i = 1 (450 <= 600).
			if (this.switchView.itemCount * x <= this.switchView.totalWidth * (i + 1)) {
				this.switchView.setSelectedIndex(i, true);
				break;
			}
			++i;
		}
		return true;
	}
}
