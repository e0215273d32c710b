/*
 * View that fills itself with a three-colour vertical gradient. addSample collects samples in
 * groups of five, stores their integer average as volume and redraws. onDraw stretches the
 * gradient from the top to |height − volume|, so the gradient's span follows the volume.
 */
package com.videogo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class VolumePanel extends View {

	/**
	 * Number of samples averaged into one volume value.
	 */
	private final int sampleCount = 5;
	private int volume;
	private Shader shader = null;
	private int[] samples = new int[sampleCount];
	private int sampleIndex = 0;
	private Paint paint;
	
	public VolumePanel(Context context) {
		super(context);
		volume = 0;
		initPaint();
	}

	public VolumePanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		volume = 0;
		initPaint();
	}

	public VolumePanel(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		volume = 0;
		initPaint();
	}
	
	private void initPaint() {
		paint = new Paint();
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}

	@Override
	public void onDraw(Canvas canvas) {
		int w = getWidth();
		int h = getHeight();
		// CLAMP fills below the gradient's end with its last colour. For example, h 200 and volume
		// 50 spread the gradient over 0 to 150, with the last colour from 150 to 200.
		shader = new LinearGradient(0, 0, 0, Math.abs(h - volume), new int[] { 0xFFFFFFFF,
				0xFFCCF36F, 0xFFFF602E }, null, Shader.TileMode.CLAMP);
		paint.setShader(shader);
		canvas.drawRect(0, 0, w, h, paint);
	}

	public final void addSample(int sample) {
		if (sampleIndex > sampleCount) {
			sampleIndex = 0;
		}
		samples[sampleIndex] = sample;
		sampleIndex++;
		if (sampleIndex == sampleCount) {
			double av = 0;
			for (int i = 0; i < sampleIndex; i++) {
				av += samples[i];
			}
			// The cast applies to av before the division, so this is integer division: samples 10,
			// 20, 30, 40 and 51 sum to 151, and 151 / 5 is 30.
			int result = (int) av / sampleIndex;
			volume = result;
			invalidate();
			// Resetting here starts the next group of five from the first slot.
			sampleIndex = 0;
		}
	}		

}
