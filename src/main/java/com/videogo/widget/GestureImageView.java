package com.videogo.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * An ImageView whose picture fits the view and can be pinched, double-tapped to zoom and flung
 * (GestureTouchHandler), with animations run by an AnimationThread. Position is the picture's centre.
 */
public class GestureImageView extends ImageView {

	private final Object drawLock = new Object();
	private boolean drawn;
	private float x;
	private float y;
	private float scale = 1.0f;
	private float centerX;
	private float centerY;
	private int viewWidth;
	private int viewHeight;
	private boolean laidOut;
	private AnimationThread animator;
	private OnClickListener clickListener;
	private GestureCallback gestureCallback;

	/** The gesture handler, and the screen's own touch listener that sees each touch first. */
	GestureTouchHandler touchHandler;
	View.OnTouchListener outerTouchListener;

	public GestureImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.CENTER);
	}

	/** Waits a little for the next draw; true once the picture has been drawn. */
	boolean waitForDraw() throws InterruptedException {
		synchronized (drawLock) {
			if (!drawn) {
				drawLock.wait(20);
			}
			boolean result = drawn;
			drawn = false;
			return result;
		}
	}

	/** Runs an animation (zoom, fling) on the animation thread. */
	void runAnimation(FrameCallback animation) {
		if (animator != null) {
			animator.start(animation);
		}
	}

	/** Stops the running animation. */
	void pauseAnimation() {
		if (animator != null) {
			animator.pause();
		}
	}

	void setScale(float scale) {
		this.scale = scale;
	}

	/** Puts the picture's centre at (x, y). */
	void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	/** Width of the picture as shown. */
	int getScaledWidth() {
		return Math.round(getImageWidth() * scale);
	}

	/** Height of the picture as shown. */
	int getScaledHeight() {
		return Math.round(getImageHeight() * scale);
	}

	int getImageWidth() {
		Drawable drawable = getDrawable();
		return drawable == null ? 0 : drawable.getIntrinsicWidth();
	}

	int getImageHeight() {
		Drawable drawable = getDrawable();
		return drawable == null ? 0 : drawable.getIntrinsicHeight();
	}

	public float getScale() {
		return scale;
	}

	public float getImageX() {
		return x;
	}

	public float getImageY() {
		return y;
	}

	public float getCenterX() {
		return centerX;
	}

	public float getCenterY() {
		return centerY;
	}

	GestureCallback getGestureCallback() {
		return gestureCallback;
	}

	/** Whether the picture is wider than high. */
	boolean isLandscapeImage() {
		return getImageWidth() >= getImageHeight();
	}

	/** The device orientation (Configuration.ORIENTATION_*). */
	int getDeviceOrientation() {
		return getResources().getConfiguration().orientation;
	}

	@Override
	public void setOnTouchListener(View.OnTouchListener listener) {
		outerTouchListener = listener;
	}

	@Override
	public void setOnClickListener(OnClickListener listener) {
		clickListener = listener;
		if (touchHandler != null) {
			touchHandler.setClickListener(listener);
		}
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		laidOut = false;
		requestLayout();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if ((changed || !laidOut) && getImageWidth() > 0 && getImageHeight() > 0 && getWidth() > 0 && getHeight() > 0) {
			setupScale(getWidth(), getHeight());
		}
	}

	/** Fits the picture in the view and sets up the gesture handler for that size. */
	private void setupScale(int width, int height) {
		viewWidth = width;
		viewHeight = height;
		centerX = width / 2f;
		centerY = height / 2f;
		float fitWidth = (float) width / getImageWidth();
		float fitHeight = (float) height / getImageHeight();
		scale = Math.min(fitWidth, fitHeight);
		x = centerX;
		y = centerY;
		touchHandler = new GestureTouchHandler(this, width, height);
		touchHandler.setMinScale(scale * 0.75f);
		touchHandler.setFitScaleLimit(Math.max(fitWidth, fitHeight) * 5.0f);
		touchHandler.setFitScale(scale);
		touchHandler.setFillScale(Math.max(fitWidth, fitHeight));
		touchHandler.setPivotLevel(viewWidth);
		touchHandler.setZoomLimit(viewHeight);
		touchHandler.setClickListener(clickListener);
		super.setOnTouchListener(new ImageTouchDelegate(this));
		laidOut = true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		if (drawable != null && laidOut) {
			int w = getImageWidth();
			int h = getImageHeight();
			canvas.save();
			canvas.translate(x, y);
			canvas.scale(scale, scale);
			drawable.setBounds(-w / 2, -h / 2, w - w / 2, h - h / 2);
			drawable.draw(canvas);
			canvas.restore();
		} else {
			super.onDraw(canvas);
		}
		synchronized (drawLock) {
			drawn = true;
			drawLock.notifyAll();
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		animator = new AnimationThread(this, "GestureImageViewAnimator");
		animator.setDaemon(true);
		animator.start();
	}

	@Override
	protected void onDetachedFromWindow() {
		if (animator != null) {
			animator.cancelAnimation();
			animator = null;
		}
		super.onDetachedFromWindow();
	}

	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		laidOut = false;
		requestLayout();
	}
}
