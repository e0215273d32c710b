/*
 * ImageView that shows a bitmap through a matrix. setImageBitmap fits and centres the bitmap in
 * the size given at construction, zoomTo scales around a point within minScale to maxScale and
 * then pulls the edges back to fill or centre, and translateBy pans. The drawn matrix is
 * baseMatrix followed by suppMatrix; zoom and pan changes here go into suppMatrix, whose X scale
 * is read as the current scale. ZoomAnimationRunnable and FlingRunnable are posted to the shared
 * handler and call back into zoomTo and translateBy. Releasing the back key while zoomed returns
 * the image to minScale.
 */
package com.videogo.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.videogo.util.LogUtil;

public final class MatrixImageView2 extends ImageView{
	
	/**
	 * setImageBitmap fits the bitmap to this width and height, while zoomTo uses the measured
	 * getWidth and getHeight instead.
	 */
	public MatrixImageView2(final Context context, final int weight,
			final int height) {
		super(context);
		this.viewHeight = height;
		this.viewWidth = weight;
		setScaleType(ScaleType.MATRIX);// 代码还通知imageview，其缩放和定位将由该对象设置
	}
	private float baseScale;
	/**
	 * Upper bound for zoomTo. setImageBitmap sets it to the larger fit ratio, raised to at least
	 * twice minScale.
	 */
	float maxScale;// 依屏幕大小，记录下原始大小的最大伸缩
	float minScale;
	private int bitmapWidth;
	private int bitmapHeight;
	private int viewHeight;
	private int viewWidth;
	protected Matrix baseMatrix = new Matrix(); // 基础矩阵
	protected Matrix suppMatrix = new Matrix(); // 在上一基础上 的缩放和移动的操作
	private final Matrix drawMatrix = new Matrix(); // 上2者的合计
	private final float[] matrixValues = new float[9]; // 仅仅用来获取最后matrix合计结果（缩放）
	protected Bitmap bitmap = null; // 用来被缩放的位图
	protected Handler handler = new Handler(); // 用来实现动画
	/**
	 * Total offset already applied by the running fling. startFling resets it to 0 and
	 * FlingRunnable updates it.
	 */
	float scrollProgress = 0F;

	public final float getBaseScale() {
		return baseScale;
	}

	public final int getBitmapWidth() {
		return bitmapWidth;
	}

	public final int getBitmapHeight() {
		return bitmapHeight;
	}

	public final int getViewWidth() {
		return viewWidth;
	}

	public final int getViewHeight() {
		return viewHeight;
	}


	
	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first back-key down starts tracking so that onKeyUp sees isTracking() as true.
		// Repeated downs are not tracked.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			// 开始跟踪返回键，在onKeyUp中处理
			event.startTracking();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public final boolean onKeyUp(int keyCode, KeyEvent event) {
		// 放大状态下按返回键时缩回最小比例
		if (keyCode == KeyEvent.KEYCODE_BACK && event.isTracking()
				&& !event.isCanceled() && getCurrentScale() > minScale) {
			// zoomTo clamps its scale, so this lands exactly on minScale, centred on the middle of
			// the view.
			zoomTo(minScale, getWidth() / 2.0F, getHeight() / 2.0F);
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * 处理第一次载入大图
	 */
	@Override
	public final void setImageBitmap(Bitmap bitmap) {
		super.setImageBitmap(bitmap);
		this.bitmap = bitmap;
		bitmapWidth = this.bitmap.getWidth();
		bitmapHeight = this.bitmap.getHeight();
		// 以下计算适合屏幕的缩放比例
		float scale_width = viewWidth / (float)bitmapWidth;
		float scale_heigth = viewHeight / (float)bitmapHeight;
		// Example: a 1080×1920 view and a 1920×1080 bitmap give ratios 0.5625 and about 1.778.
		// baseScale becomes 0.5625, so the whole image fits, and maxScale becomes 1.778, which
		// already exceeds twice minScale (1.125).
		baseScale = Math.min(scale_width, scale_heigth);
		maxScale = Math.max(scale_width, scale_heigth);
		
		LogUtil.debugLog("MyImageView", "arithScaleRate:" + baseScale);
		// 算出边界matrix值
		minScale = baseScale;
		maxScale = Math.max(maxScale, minScale * 2);
		// 以控件中心缩放到最合适
		float tmpscale = baseScale > maxScale ? maxScale
				: (baseScale < minScale ? minScale : baseScale);
		// minScale equals baseScale and maxScale is at least as large, so tmpscale is always
		// baseScale. Dividing by the current suppMatrix scale makes the post-scale reach baseScale
		// even if the view was zoomed before.
		float endScale = tmpscale / getCurrentScale();
		suppMatrix.postScale(endScale, endScale, viewWidth / 2.0F, viewHeight / 2.0F);
		setImageMatrix(getDisplayMatrix());
		if (bitmap != null) {
			Matrix matrix = getDisplayMatrix();
			RectF rect = new RectF(0, 0, bitmapWidth, bitmapHeight);
			matrix.mapRect(rect);// 获取变换后的图片矩形
			float right = -rect.top;
			// Moves the mapped image's top-left corner to the view origin. The variable named
			// right holds -rect.top.
			translateBy(-rect.left, right);
			float bitmap_scale_bitwidth = bitmapWidth
					* getCurrentScale();
			float bitmap_scale_bitheight = bitmapHeight
					* getCurrentScale();
			float delta_w = viewWidth - bitmap_scale_bitwidth;
			float delta_h = viewHeight - bitmap_scale_bitheight;
			// Centres the image along any axis where it is smaller than the view. Continuing the
			// example, the width is 1920 × 0.5625 = 1080, so there is no shift, and the height is
			// 607.5 in 1920, so the image shifts down by 656.25.
			float tran_width = delta_w > 0 ? delta_w / 2 : 0;
			float tran_height = delta_h > 0 ? delta_h / 2 : 0;
			LogUtil.debugLog("MyImageView", "tran_width:" + tran_width
					+ ", tran_height:" + tran_height);
			translateBy(tran_width, tran_height);
		}
	}

	/**
	 * Reads index 0 (MSCALE_X) of suppMatrix only, so the value is the displayed scale only as
	 * long as baseMatrix adds no scale of its own.
	 */
	protected final float getCurrentScale() {
		suppMatrix.getValues(matrixValues);
		LogUtil.debugLog("MyImageView", "getValue return:" + matrixValues[0]);
		return matrixValues[0];
	}

	/**
	 * 自定义的getImageMatrix
	 */
	private Matrix getDisplayMatrix() {
		drawMatrix.set(baseMatrix);
		drawMatrix.postConcat(suppMatrix);
		return drawMatrix;
	}

	/**
	 * The requested scale is clamped and then applied as a factor of the current scale. For
	 * example, current 1.0, a request of 3 and maxScale 1.778 give a factor of 1.778 around
	 * centerX, centerY.
	 */
	protected final void zoomTo(float scale, float centerX, float centerY) {
		if (scale > maxScale) {
			scale = maxScale;
		} else if (scale < minScale) {
			scale = minScale;
		}
		float oldscale = getCurrentScale();
		float scalefactor = scale / oldscale;
		suppMatrix.postScale(scalefactor, scalefactor, centerX, centerY);
		setImageMatrix(getDisplayMatrix());
		if (bitmap != null) {
			// 获取当前图片的矩形
			Matrix matrix = getDisplayMatrix();
			RectF rect = new RectF(0, 0, bitmapWidth, bitmapHeight);
			matrix.mapRect(rect);
			// Vertically, an image shorter than the view is centred. Otherwise a gap at the top or
			// bottom is closed: with a view height of 1000, top 50 and bottom 1500, tran_top is
			// -50. The horizontal pass follows the same rules.
			float tran_top = 0;
			float bitmap_scale_bitheight = rect.height();
			float bitmap_scale_bitwidth = rect.width();
			// This local shadows the field with the measured height, and the width below does the
			// same.
			int viewHeight = getHeight();
			LogUtil.debugLog("MyImageView", "viewHeight:" + viewHeight + ", height:" + bitmap_scale_bitheight);
			LogUtil.debugLog("MyImageView", "rect:" + rect);
			// 图片小于控件时居中显示，否则让边界贴近控件边缘
			if (bitmap_scale_bitheight < viewHeight) {
				tran_top = (viewHeight - bitmap_scale_bitheight) / 2 - rect.top;
			} else if (rect.top > 0) {
				tran_top = -rect.top;
			} else if (rect.bottom < viewHeight) {
				tran_top = viewHeight - rect.bottom;
			}
			int viewWidth = getWidth();
			float tran_left = 0;
			if (bitmap_scale_bitwidth < viewWidth) {
				tran_left = (viewWidth - bitmap_scale_bitwidth) / 2 - rect.left; // 处理左边
			} else if (rect.left > 0) {
				tran_left = -rect.left;
			} else if (rect.right < viewWidth) {
				// 处理右边
				tran_left = viewWidth - rect.right;
			}
			translateBy(tran_left, tran_top);
		}
	}

	/**
	 * 缩放时的动画，传入终点缩放率，及以哪一点做中心点
	 */
	protected final void animateZoom(float destScale, float centerX,
			float centerY) {
		// nextScale is a per-millisecond step: ZoomAnimationRunnable adds it times the elapsed ms,
		// reaching destScale at 200 ms. For example, going from 1.0 to 2.0 gives a step of 0.005.
		float nextScale = (destScale - getCurrentScale()) / 200;
		float oldscale = getCurrentScale();
		long startTime = System.currentTimeMillis();
		handler.post(new ZoomAnimationRunnable(this, startTime, oldscale,
				nextScale, centerX, centerY));
	}

	/**
	 * Perform panning operation
	 */
	public final void translateBy(float deltaX, float deltaY) {
		LogUtil.debugLog("MyImageView", "postTranslate:" + deltaX + ", " + deltaY);
		// postTranslate applies after the existing scale, so the deltas are in view pixels.
		suppMatrix.postTranslate(deltaX, deltaY);
		setImageMatrix(getDisplayMatrix());
	}

	/**
	 * 纵向惯性滑动动画
	 */
	protected final void startFling(float velocityY) {
		scrollProgress = 0;
		long startTime = System.currentTimeMillis();
		// Speed is per millisecond over FlingRunnable's 200 ms, so the total vertical movement
		// equals velocityY; velocity 600 gives speed 3 and 600 px in all.
		handler.post(new FlingRunnable(this, startTime, (velocityY) / 200));
	}
}
