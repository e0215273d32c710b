package com.videogo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** Rings that widen out from the centre over and over, shown while talking. */
public class RingView extends View {

	private static final long PERIOD = 1500;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public RingView(Context context) {
		this(context, null);
	}

	public RingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
		paint.setColor(0xFF2E7BD6);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float max = Math.min(getWidth(), getHeight()) / 2f;
		float phase = (System.currentTimeMillis() % PERIOD) / (float) PERIOD;
		for (int i = 0; i < 3; i++) {
			float f = (phase + i / 3f) % 1f;
			paint.setAlpha((int) (255 * (1 - f)));
			canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, max * f, paint);
		}
		if (getVisibility() == VISIBLE) {
			postInvalidateDelayed(40);
		}
	}
}
