package com.videogo.widget;

import android.view.MotionEvent;
import android.view.View;

/**
 * Turns touches on a play view into the player's gestures: a single tap, a double tap, a drag in a
 * direction (when not zoomed), a pinch that zooms into the picture and, while zoomed, a drag that moves
 * the zoomed part. Subclasses say whether zoom is allowed and what each gesture does.
 */
public abstract class CustomTouchListener implements View.OnTouchListener {

	/** Drag directions given to {@link #onDrag(int)} and {@link #onDragEnd(int)}. */
	public static final int DRAG_LEFT = 0;
	public static final int DRAG_RIGHT = 1;
	public static final int DRAG_UP = 2;
	public static final int DRAG_DOWN = 3;

	private static final long DOUBLE_CLICK_TIME = 300;
	private static final float MAX_SCALE = 4.0f;
	private static final int DRAG_SLOP = 20;

	boolean waitingForSecondClick;
	private View clickView;
	private final Runnable singleClickRunnable = new SingleClickRunnable(this);

	private int viewWidth;
	private int viewHeight;
	private float scale = 1.0f;
	private float pinchStartScale;
	private float pinchStartSpan;
	private final CustomRect originalRect = new CustomRect();
	private final CustomRect currentRect = new CustomRect();

	private float downX;
	private float downY;
	private float lastX;
	private float lastY;
	private boolean moved;
	private boolean pinching;
	private int dragDirection = -1;

	/** Whether the picture may be zoomed now. */
	public abstract boolean canZoom();

	/** Whether the picture is zoomed, so a one-finger drag moves it. */
	public abstract boolean isZoomed();

	/** A single tap. */
	public abstract void onSingleClick();

	/** A double tap. */
	public abstract void onDoubleClick();

	/** A drag in a direction (DRAG_*) is going on. */
	public abstract void onDrag(int direction);

	/** A drag in a direction (DRAG_*) has ended. */
	public abstract void onDragEnd(int direction);

	/** The zoom changed: scale, the whole picture, and the part of it to show. */
	public abstract void onZoomChange(float scale, CustomRect originalRect, CustomRect currentRect);

	/** The size of the view the picture is shown in; a new size ends any zoom. */
	public void setViewSize(int width, int height) {
		viewWidth = width;
		viewHeight = height;
		scale = 1.0f;
		originalRect.setValue(0, 0, width, height);
		currentRect.setValue(0, 0, width, height);
	}

	void resetClickState() {
		waitingForSecondClick = false;
		if (clickView != null) {
			clickView.removeCallbacks(singleClickRunnable);
		}
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (viewWidth == 0 || viewHeight == 0) {
			setViewSize(view.getWidth(), view.getHeight());
		}
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				downX = lastX = event.getX();
				downY = lastY = event.getY();
				moved = false;
				pinching = false;
				dragDirection = -1;
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				if (event.getPointerCount() == 2 && canZoom()) {
					pinching = true;
					moved = true;
					pinchStartSpan = span(event);
					pinchStartScale = scale;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (pinching && event.getPointerCount() >= 2) {
					float span = span(event);
					if (pinchStartSpan > 0) {
						zoomTo(pinchStartScale * span / pinchStartSpan, (event.getX(0) + event.getX(1)) / 2,
								(event.getY(0) + event.getY(1)) / 2);
					}
				} else if (!pinching) {
					float dx = event.getX() - lastX;
					float dy = event.getY() - lastY;
					if (Math.abs(event.getX() - downX) > DRAG_SLOP || Math.abs(event.getY() - downY) > DRAG_SLOP) {
						moved = true;
					}
					if (moved) {
						if (scale > 1.0f && isZoomed()) {
							moveBy(dx, dy);
						} else {
							float tx = event.getX() - downX;
							float ty = event.getY() - downY;
							if (Math.abs(tx) >= Math.abs(ty)) {
								dragDirection = tx < 0 ? DRAG_LEFT : DRAG_RIGHT;
							} else {
								dragDirection = ty < 0 ? DRAG_UP : DRAG_DOWN;
							}
							onDrag(dragDirection);
						}
					}
					lastX = event.getX();
					lastY = event.getY();
				}
				break;
			case MotionEvent.ACTION_POINTER_UP:
				if (pinching && event.getPointerCount() <= 2) {
					pinching = false;
					int remaining = event.getActionIndex() == 0 ? 1 : 0;
					lastX = event.getX(remaining);
					lastY = event.getY(remaining);
				}
				break;
			case MotionEvent.ACTION_UP:
				if (!moved) {
					click(view);
				} else if (dragDirection >= 0) {
					onDragEnd(dragDirection);
				}
				pinching = false;
				break;
			case MotionEvent.ACTION_CANCEL:
				if (dragDirection >= 0) {
					onDragEnd(dragDirection);
				}
				pinching = false;
				break;
			default:
				break;
		}
		return true;
	}

	private void click(View view) {
		if (waitingForSecondClick) {
			resetClickState();
			onDoubleClick();
		} else {
			waitingForSecondClick = true;
			clickView = view;
			view.postDelayed(singleClickRunnable, DOUBLE_CLICK_TIME);
		}
	}

	private static float span(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	/** Zooms about the point (px, py) of the view, keeping that point of the picture under it. */
	private void zoomTo(float newScale, float px, float py) {
		newScale = Math.max(1.0f, Math.min(MAX_SCALE, newScale));
		float ratio = newScale / scale;
		float left = px - (px - currentRect.getLeft()) * ratio;
		float top = py - (py - currentRect.getTop()) * ratio;
		scale = newScale;
		setCurrent(left, top);
		onZoomChange(scale, originalRect, currentRect);
	}

	private void moveBy(float dx, float dy) {
		setCurrent(currentRect.getLeft() + dx, currentRect.getTop() + dy);
		onZoomChange(scale, originalRect, currentRect);
	}

	/** The zoomed picture always covers the view. */
	private void setCurrent(float left, float top) {
		float width = viewWidth * scale;
		float height = viewHeight * scale;
		left = Math.min(0, Math.max(viewWidth - width, left));
		top = Math.min(0, Math.max(viewHeight - height, top));
		currentRect.setValue(left, top, left + width, top + height);
	}
}
