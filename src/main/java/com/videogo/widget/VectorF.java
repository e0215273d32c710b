package com.videogo.widget;

import android.graphics.PointF;

/** A line from start to end, also held as an angle and a length. */
public class VectorF {

	public float angle;
	public float length;
	public final PointF start = new PointF();
	public final PointF end = new PointF();

	public void setStart(PointF point) {
		start.x = point.x;
		start.y = point.y;
	}

	public void setEnd(PointF point) {
		end.x = point.x;
		end.y = point.y;
	}

	/** Sets and returns the length from start to end. */
	public float computeLength() {
		length = (float) Math.hypot(end.x - start.x, end.y - start.y);
		return length;
	}

	/** Sets the angle from start towards end. */
	public void computeAngle() {
		angle = (float) Math.atan2(end.y - start.y, end.x - start.x);
	}

	/** Puts end at the angle and length from start. */
	public void computeEndPoint() {
		end.x = (float) Math.cos(angle) * length + start.x;
		end.y = (float) Math.sin(angle) * length + start.y;
	}
}
