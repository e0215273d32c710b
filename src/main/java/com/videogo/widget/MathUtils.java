package com.videogo.widget;

import android.graphics.PointF;
import android.view.MotionEvent;

/** Geometry of a two-finger touch. */
final class MathUtils {

	private MathUtils() {
	}

	/** The distance between the first two fingers. */
	static float distance(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	/** The point midway between the first two fingers. */
	static void midPoint(MotionEvent event, PointF point) {
		point.x = (event.getX(0) + event.getX(1)) / 2;
		point.y = (event.getY(0) + event.getY(1)) / 2;
	}
}
