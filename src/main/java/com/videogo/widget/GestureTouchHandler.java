/*
 * Touch handler for a GestureImageView that pans, pinch-zooms and flings the image, while a
 * separate detector handles double and single taps. It keeps its own copy of the image scale and
 * offset and clamps the offset to bounds recomputed from the scaled image size. Both values are
 * pushed to the view after each change. A gesture runs as down, moves, then up, and at the up
 * finishGesture settles the offset and scale. While a double-tap zoom runs, zooming is set and
 * every touch is ignored until the zoom listener clears it.
 */
package com.videogo.widget;

import android.graphics.PointF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public final class GestureTouchHandler implements View.OnTouchListener {
	/**
	 * Latest position passed to translate; fling steps add their deltas to it, so it also tracks
	 * the running fling position.
	 */
	final PointF currentPoint;
	/**
	 * Reference point for the next pan step; translate moves it to the current point after each
	 * step, so each delta is incremental.
	 */
	private final PointF downPoint;
	private final PointF imageOffset;
	private final PointF midPoint;
	private final VectorF midVector;
	private final VectorF spanVector;
	/**
	 * Finger spacing at the first pinch move; 0 means no pinch has started, and finishGesture
	 * restores it.
	 */
	private float initialSpacing;
	private int viewWidth;
	private int viewHeight;
	private int imageWidth;
	private int imageHeight;
	private boolean touchStarted;
	boolean zooming;
	/**
	 * Scale at the start of the current gesture; pinch scales are computed relative to it.
	 */
	private float baseScale = 1.0F;
	float scale = 1.0F;
	/**
	 * Offset bounds; updateBounds changes them only on axes that can scroll.
	 */
	private float minX = 0.0F;
	private float minY = 0.0F;
	private float maxX = 0.0F;
	private float maxY = 0.0F;
	/**
	 * Limits applied by setScale and the zoom listener; the defaults are 5 and 0.25.
	 */
	float maxScale;
	float minScale;
	/**
	 * finishGesture snaps to these scales when the image fits the view on both axes: fit for
	 * landscape images, fill otherwise.
	 */
	float fitScale;
	float fillScale;
	/**
	 * ZoomGestureListener compares these with the scaled width and height to choose the double-tap
	 * target.
	 */
	int pivotLevel;
	int zoomLimit;
	private float centerX;
	private float centerY;
	private float initialScale;
	/**
	 * Set by updateBounds when the scaled image is larger than the view on that axis;
	 * finishGesture centres an axis that cannot scroll.
	 */
	private boolean canScrollX;
	private boolean canScrollY;
	private boolean pinching;
	private FlingListener flingListener;
	ZoomAnimation zoomAnimation;
	private FlingAnimation flingAnimation;
	private MoveAnimation moveAnimation;
	private GestureDetector gestureDetector;
	private GestureDetector flingDetector;
	private GestureCallback gestureCallback;
	GestureImageView imageView;
	View.OnClickListener clickListener;

	/**
	 * Reads the image size, scale and position from the view, so the view must already hold its
	 * image. Fling steps go to ImageMoveListener and zoom steps to ImageZoomListener, and
	 * updateBounds runs last to set the bounds for the initial scale.
	 */
	public GestureTouchHandler(GestureImageView imageView, int viewWidth, int viewHeight) {
		this.currentPoint = new PointF();
		this.downPoint = new PointF();
		this.imageOffset = new PointF();
		this.midPoint = new PointF();
		this.midVector = new VectorF();
		this.spanVector = new VectorF();
		this.touchStarted = false;
		this.zooming = false;
		this.maxScale = 5.0F;
		this.minScale = 0.25F;
		this.fitScale = 1.0F;
		this.fillScale = 1.0F;
		this.pivotLevel = 0;
		this.zoomLimit = 0;
		this.centerX = 0.0F;
		this.centerY = 0.0F;
		this.initialScale = 0.0F;
		this.canScrollX = false;
		this.canScrollY = false;
		this.pinching = false;
		this.imageView = imageView;
		this.viewWidth = viewWidth;
		this.viewHeight = viewHeight;
		this.centerX = (viewWidth / 2.0F);
		this.centerY = (viewHeight / 2.0F);
		this.imageWidth = this.imageView.getImageWidth();
		this.imageHeight = this.imageView.getImageHeight();
		this.initialScale = this.imageView.getScale();
		this.baseScale = this.initialScale;
		this.scale = this.initialScale;
		this.maxX = viewWidth;
		this.maxY = viewHeight;
		this.minX = 0.0F;
		this.minY = 0.0F;
		this.imageOffset.x = this.imageView.getImageX();
		this.imageOffset.y = this.imageView.getImageY();
		this.flingListener = new FlingListener();
		this.flingAnimation = new FlingAnimation();
		this.zoomAnimation = new ZoomAnimation();
		this.moveAnimation = new MoveAnimation();
		this.flingAnimation.setMoveListener(new ImageMoveListener(this));
		this.zoomAnimation.setScale(2.0F);
		this.zoomAnimation.setListener(new ImageZoomListener(this));
		this.moveAnimation.setTranslateListener(new ViewMoveAnimationListener(this, imageView));
		this.gestureDetector = new GestureDetector(imageView.getContext(), new ZoomGestureListener(this, imageView));
		this.flingDetector = new GestureDetector(imageView.getContext(), this.flingListener);
		this.gestureCallback = imageView.getGestureCallback();
		updateBounds();
	}

	/**
	 * Returns true for every event so the view keeps receiving the rest of the gesture.
	 */
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (!this.zooming) {
			// The tap and zoom detector sees the event first; only events it does not consume are
			// treated as fling, pan or pinch.
			if (!this.gestureDetector.onTouchEvent(event)) {
				// *** See if it is fling?
				if ((event.getPointerCount() == 1) && (this.flingDetector.onTouchEvent(event))) {
					// Velocities measured by the fling listener are copied into the animation,
					// whose steps then pan through translate.
					this.flingAnimation.setVelocityX(this.flingListener.getVelocityX());
					this.flingAnimation.setVelocityY(this.flingListener.getVelocityY());
					this.imageView.runAnimation(this.flingAnimation);
				}
				if (event.getAction() == MotionEvent.ACTION_UP) {
					finishGesture();
				} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
					// Stops any running frame animation so the new touch starts from a still
					// image.
					this.imageView.pauseAnimation();
					this.downPoint.x = event.getX();
					this.downPoint.y = event.getY();
					if (this.gestureCallback != null) {
						float x = this.downPoint.x;
						float y = this.downPoint.y;
					}
					this.touchStarted = true;
				} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
					if (event.getPointerCount() > 1) {
						// Cleared only in finishGesture, so lifting one finger of a pinch does not
						// turn the rest of the gesture into a pan.
						this.pinching = true;
						if (this.initialSpacing > 0.0F) {
							this.spanVector.start.x = event.getX(0);
							this.spanVector.start.y = event.getY(0);
							this.spanVector.end.x = event.getX(1);
							this.spanVector.end.y = event.getY(1);
							this.spanVector.computeLength();
							float f = this.spanVector.length;
							if (this.initialSpacing != f) {
								// The new scale is the spacing ratio times baseScale: fingers
								// 100px apart spreading to 150px at baseScale 2 give 3. Results
								// above maxScale are skipped, and results below minScale are
								// clamped by setScale.
								f = f / this.initialSpacing * this.baseScale;
								if (f <= this.maxScale) {
									// midVector is stretched by the new scale before
									// computeEndPoint and shrunk back after, so its stored length
									// stays per unit of scale and its end gives the offset passed
									// to setScale.
									VectorF scaledMid = this.midVector;
									scaledMid.length = (f * scaledMid.length);
									this.midVector.computeEndPoint();
									VectorF restoredMid = this.midVector;
									restoredMid.length = (restoredMid.length / f);
									setScale(f, this.midVector.end.x, this.midVector.end.y);
								}
							}
						} else {
							// first move of a pinch: remember the finger spacing and midpoint
							this.initialSpacing = MathUtils.distance(event);
							MathUtils.midPoint(event, this.midPoint);
							this.midVector.setStart(this.midPoint);
							this.midVector.setEnd(this.imageOffset);
							this.midVector.computeLength();
							this.midVector.computeAngle();
							// Divided by baseScale so later moves can multiply by the new absolute
							// scale.
							this.midVector.length /= this.baseScale;
						}
					} else {
						// If no down was recorded, this move only stores the start point and
						// resyncs the offset from the view; panning begins with the next move.
						if (!this.touchStarted) {
							this.touchStarted = true;
							this.downPoint.x = event.getX();
							this.downPoint.y = event.getY();
							this.imageOffset.x = this.imageView.getImageX();
							this.imageOffset.y = this.imageView.getImageY();
						} else if (!this.pinching) {
							if (translate(event.getX(), event.getY())) {
								this.imageView.postInvalidate();
							}
						}
					}
				}
			}
		}

		return true;
	}

	/**
	 * Resets pinch state, makes the current scale the base for the next gesture and centres each
	 * axis that cannot scroll. It then clamps the offset and pushes scale and position to the
	 * view.
	 */
	protected final void finishGesture() {
		this.pinching = false;
		this.initialSpacing = 0.0F;
		this.baseScale = this.scale;
		if (!this.canScrollX)
			this.imageOffset.x = this.centerX;
		if (!this.canScrollY)
			this.imageOffset.y = this.centerY;
		clampTranslation();
		// When the image fits on both axes it snaps to fitScale for landscape images and to
		// fillScale otherwise.
		if ((!this.canScrollX) && (!this.canScrollY)) {
			if (this.imageView.isLandscapeImage()) {
				this.scale = this.fitScale;
				this.baseScale = this.fitScale;
			} else {
				this.scale = this.fillScale;
				this.baseScale = this.fillScale;
			}
		}
		this.imageView.setScale(this.scale);
		this.imageView.setPosition(this.imageOffset.x, this.imageOffset.y);
		if (this.gestureCallback != null) {
			float x = this.imageOffset.x;
			float y = this.imageOffset.y;
		}
		this.imageView.postInvalidate();
	}

	/**
	 * Clamps the scale to minScale..maxScale; the pivot x, y becomes the new offset only when no
	 * clamping was needed, so a clamped zoom keeps the old position. Bounds are updated before the
	 * view receives the new values.
	 */
	protected final void setScale(float scale, float x, float y) {
		this.scale = scale;
		if (this.scale > this.maxScale) {
			this.scale = this.maxScale;
		} else if (this.scale < this.minScale) {
			this.scale = this.minScale;
		} else {
			this.imageOffset.x = x;
			this.imageOffset.y = y;
		}
		updateBounds();
		this.imageView.setScale(this.scale);
		this.imageView.setPosition(this.imageOffset.x, this.imageOffset.y);
		if (this.gestureCallback != null) {
			float offsetX = this.imageOffset.x;
			float offsetY = this.imageOffset.y;
		}
		this.imageView.postInvalidate();
	}

	/**
	 * Pans by the change from downPoint to x, y on each scrollable axis and clamps the result. It
	 * returns true only when an axis can scroll, so the caller redraws only then. With downPoint
	 * at (100,100) and x = 130, a scrollable X axis moves 30.
	 */
	protected final boolean translate(float x, float y) {
		this.currentPoint.x = x;
		this.currentPoint.y = y;
		float dx = this.currentPoint.x - this.downPoint.x;
		float dy = this.currentPoint.y - this.downPoint.y;
		if ((dx != 0.0F) || (dy != 0.0F)) {
			if (this.canScrollX) {
				PointF offset = this.imageOffset;
				offset.x += dx;
			}
			if (this.canScrollY) {
				PointF offset = this.imageOffset;
				offset.y += dy;
			}
			clampTranslation();
			// downPoint advances even when neither axis scrolls, so blocked motion is not saved up
			// for later.
			this.downPoint.x = this.currentPoint.x;
			this.downPoint.y = this.currentPoint.y;
			if ((this.canScrollX) || (this.canScrollY)) {
				this.imageView.setPosition(this.imageOffset.x, this.imageOffset.y);
				if (this.gestureCallback != null) {
					float ox = this.imageOffset.x;
					float oy = this.imageOffset.y;
				}
				return true;
			}
		}
		return false;
	}

	/**
	 * Sets maxScale, the upper limit for pinch and double-tap zoom.
	 */
	public final void setFitScaleLimit(float f) {
		this.maxScale = f;
	}

	public final void setMinScale(float minScale) {
		this.minScale = minScale;
	}

	public final void setClickListener(View.OnClickListener listener) {
		this.clickListener = listener;
	}

	protected final void setPivotLevel(int pivotLevel) {
		this.pivotLevel = pivotLevel;
	}

	protected final void setZoomLimit(int zoomLimit) {
		this.zoomLimit = zoomLimit;
	}

	protected final void setFitScale(float fitScale) {
		this.fitScale = fitScale;
	}

	protected final void setFillScale(float fillScale) {
		this.fillScale = fillScale;
	}

	private void clampTranslation() {
		if (this.imageOffset.x < this.minX) {
			this.imageOffset.x = this.minX;
		} else if (this.imageOffset.x > this.maxX)
			this.imageOffset.x = this.maxX;
		if (this.imageOffset.y < this.minY) {
			this.imageOffset.y = this.minY;
		} else if (this.imageOffset.y > this.maxY)
			this.imageOffset.y = this.maxY;
	}

	/**
	 * Recomputes the scroll flags and bounds for the current scale; the offset may move half the
	 * overflow to either side of the centre. A 1000px-wide image at scale 1 in a 600px view
	 * overflows by 400, so x ranges from 100 to 500 around a centerX of 300.
	 */
	private void updateBounds() {
		// Rounded to whole pixels, so a scaled width of 600.4 in a 600px view counts as fitting.
		int scaledWidth = Math.round(this.imageWidth * this.scale);
		int scaledHeight = Math.round(this.imageHeight * this.scale);
		this.canScrollX = (scaledWidth > this.viewWidth);
		this.canScrollY = (scaledHeight > this.viewHeight);
		if (this.canScrollX) {
			float f = (scaledWidth - this.viewWidth) / 2.0F;
			this.minX = (this.centerX - f);
			this.maxX = (this.centerX + f);
		}
		if (this.canScrollY) {
			float f = (scaledHeight - this.viewHeight) / 2.0F;
			this.minY = (this.centerY - f);
			this.maxY = (this.centerY + f);
		}
	}
}
