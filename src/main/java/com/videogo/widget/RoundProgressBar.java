/*
 * Draws a faint full ring, then a coloured arc over it whose sweep is the clamped progress share
 * of 360 degrees, starting at the top.
 */
package com.videogo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A ring that fills clockwise from the top with the progress (0 to 100). */
public class RoundProgressBar extends View {

	private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private int progress;

	public RoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		float width = 3 * getResources().getDisplayMetrics().density;
		ringPaint.setStyle(Paint.Style.STROKE);
		ringPaint.setStrokeWidth(width);
		ringPaint.setColor(0x55FFFFFF);
		progressPaint.setStyle(Paint.Style.STROKE);
		progressPaint.setStrokeWidth(width);
		progressPaint.setColor(Color.WHITE);
	}

	/** Sets the progress, 0 to 100. */
	public void setProgress(int progress) {
		// Out-of-range values are clamped; for example, 150 becomes 100 and -5 becomes 0.
		this.progress = Math.max(0, Math.min(100, progress));
		invalidate();
	}

	/** Sets the colour of the filled part. */
	public void setProgressColor(int color) {
		progressPaint.setColor(color);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Insetting by half the stroke keeps the stroke inside the view's bounds instead of
		// clipped at the edges.
		float inset = progressPaint.getStrokeWidth() / 2;
		oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
		canvas.drawArc(oval, 0, 360, false, ringPaint);
		// Angle 0 is three o'clock, so -90 starts at the top; progress 25 sweeps 90 degrees.
		canvas.drawArc(oval, -90, 360f * progress / 100, false, progressPaint);
	}
}
