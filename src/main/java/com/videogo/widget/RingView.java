package com.videogo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** Rings that widen out over and over from round the talk button, shown while talking. */
public class RingView extends View {

	private static final long PERIOD = 1500;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float centerY = -1;
	private int innerRadius;

	public RingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
		paint.setColor(0xFF2E7BD6);
	}

	/** The rings start at radius round the point (middle, centerY) of this view. */
	public void updatePosition(float centerY, int radius) {
		this.centerY = centerY;
		this.innerRadius = radius;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float cx = getWidth() / 2f;
		float cy = centerY >= 0 ? centerY : getHeight() / 2f;
		float max = Math.max(Math.min(cx, Math.max(cy, getHeight() - cy)), innerRadius + 1);
		float phase = (System.currentTimeMillis() % PERIOD) / (float) PERIOD;
		for (int i = 0; i < 3; i++) {
			float f = (phase + i / 3f) % 1f;
			paint.setAlpha((int) (255 * (1 - f)));
			canvas.drawCircle(cx, cy, innerRadius + (max - innerRadius) * f, paint);
		}
		if (getVisibility() == VISIBLE) {
			postInvalidateDelayed(40);
		}
	}
}
