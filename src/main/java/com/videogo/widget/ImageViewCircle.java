/*
 * Draws the picture as a filled circle whose paint is a bitmap shader, scaled to cover the circle
 * and centred in the view. When the border width is above 0, a ring is stroked around it. A
 * drawable that is not a BitmapDrawable is rendered into a new bitmap on each draw.
 */
package com.videogo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.renririx.R;

/**
 * An ImageView that shows its picture cut to a circle, with an optional ring round it (attributes
 * borderWidth, borderColor; borderOverlay draws the ring over the picture instead of around it).
 */
public class ImageViewCircle extends ImageView {

	private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Matrix shaderMatrix = new Matrix();
	private final int borderWidth;
	private final boolean borderOverlay;

	public ImageViewCircle(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ImageViewCircle(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ImageViewCircle, defStyle, 0);
		borderWidth = a.getDimensionPixelSize(R.styleable.ImageViewCircle_borderWidth, 0);
		borderPaint.setColor(a.getColor(R.styleable.ImageViewCircle_borderColor, 0xFFFFFFFF));
		borderOverlay = a.getBoolean(R.styleable.ImageViewCircle_borderOverlay, false);
		a.recycle();
		borderPaint.setStyle(Paint.Style.STROKE);
		// A stroke is centred on its path, so onDraw puts the ring at outer - borderWidth / 2 to
		// keep it inside the padding.
		borderPaint.setStrokeWidth(borderWidth);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Bitmap bitmap = toBitmap(getDrawable());
		if (bitmap == null) {
			super.onDraw(canvas);
			return;
		}
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		// outer is half the smaller padded side: a 200 x 160 view with no padding gives 80.
		float outer = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
				getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		// Without overlay the picture shrinks by the border width, so the ring sits outside it.
		// With overlay the ring covers the picture's edge.
		float radius = borderOverlay ? outer : outer - borderWidth;
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		// The larger ratio makes the bitmap cover the whole circle and crops the longer side. For
		// radius 70 and a 280 x 140 bitmap, max(0.5, 1.0) = 1.0.
		float scale = Math.max(2 * radius / bitmap.getWidth(), 2 * radius / bitmap.getHeight());
		shaderMatrix.setScale(scale, scale);
		// Shifts the scaled bitmap so its middle lies on the view's centre.
		shaderMatrix.postTranslate(cx - bitmap.getWidth() * scale / 2, cy - bitmap.getHeight() * scale / 2);
		shader.setLocalMatrix(shaderMatrix);
		bitmapPaint.setShader(shader);
		canvas.drawCircle(cx, cy, radius, bitmapPaint);
		if (borderWidth > 0) {
			canvas.drawCircle(cx, cy, outer - borderWidth / 2f, borderPaint);
		}
	}

	private static Bitmap toBitmap(Drawable drawable) {
		if (drawable == null) {
			return null;
		}
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		// A drawable with no intrinsic size reports -1, so each side is raised to at least 1 to
		// give createBitmap a valid size.
		int w = Math.max(drawable.getIntrinsicWidth(), 1);
		int h = Math.max(drawable.getIntrinsicHeight(), 1);
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, w, h);
		drawable.draw(canvas);
		return bitmap;
	}
}
