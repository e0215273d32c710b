package com.welrivik.xdenvision.widget.timepiker;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Drags and flings of a WheelView: a drag scrolls it, a fling runs its scroller.
 */
final class WheelGestureListener extends GestureDetector.SimpleOnGestureListener {
	final WheelView wheel;

	WheelGestureListener(WheelView wheel) {
		this.wheel = wheel;
	}

	@Override
	public final boolean onDown(MotionEvent e) {
		// A touch stops a running scroll where it is.
		if (wheel.scrolling) {
			wheel.scroller.forceFinished(true);
			wheel.cancelMessages();
			return true;
		}
		return false;
	}

	@Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		wheel.startScrolling();
		wheel.doScroll((int) -distanceY);
		return true;
	}

	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		wheel.scrollStartOffset = wheel.currentIndex * wheel.getItemHeight() + wheel.scrollOffset;
		int maxY = wheel.cyclic ? Integer.MAX_VALUE : wheel.adapter.getItemCount() * wheel.getItemHeight();
		int minY = wheel.cyclic ? -maxY : 0;
		wheel.scroller.fling(0, wheel.scrollStartOffset, 0, (int) -velocityY / 2, 0, 0, minY, maxY);
		// 1: scroll message
		wheel.sendMessage(1);
		return true;
	}
}
