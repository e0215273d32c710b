/*
 * A segmented switch drawn entirely in onDraw. The track fills the view and the thumb covers one
 * equal part of it, with an optional label centred in each part. Touches go through a
 * GestureDetector that drives the package-private setSelectedIndex(int, boolean).
 * setSelectedIndex(int) alone changes the part without telling the listener.
 */
package com.videogo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.renririx.R;

/**
 * A segmented switch: a track split into numItems parts (or one per entry of textArray), with the
 * thumb on the selected part. A tap on a part selects it and tells the listener.
 */
public class ExSwitch extends View {

	public interface OnSwitchListener {
		void onSwitch(int index);
	}

	/**
	 * textArray wins over numItems, and numItems defaults to 2. onDraw draws nothing when this is
	 * zero or less.
	 */
	int itemCount;
	/**
	 * The view's width, updated on each size change.
	 */
	int totalWidth;
	private CharSequence[] texts;
	private int selectedIndex;
	private OnSwitchListener listener;
	private final Drawable thumb;
	private final Drawable track;
	private final int thumbPadding;
	private final int itemWidth;
	private final GestureDetector gestureDetector;
	private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();

	public ExSwitch(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExSwitch);
		texts = a.getTextArray(R.styleable.ExSwitch_textArray);
		itemCount = texts != null ? texts.length : a.getInt(R.styleable.ExSwitch_numItems, 2);
		thumb = a.getDrawable(R.styleable.ExSwitch_thumb);
		track = a.getDrawable(R.styleable.ExSwitch_track);
		thumbPadding = a.getDimensionPixelSize(R.styleable.ExSwitch_thumbPadding, 0);
		itemWidth = a.getDimensionPixelSize(R.styleable.ExSwitch_itemWidth, 0);
		a.recycle();
		float density = getResources().getDisplayMetrics().density;
		trackPaint.setColor(0xFFE0E0E0);
		thumbPaint.setColor(0xFF2E7BD6);
		textPaint.setColor(0xFF333333);
		textPaint.setTextSize(14 * density);
		textPaint.setTextAlign(Paint.Align.CENTER);
		gestureDetector = new GestureDetector(context, new SwitchGestureListener(this));
	}

	public void setOnSwitchListener(OnSwitchListener listener) {
		this.listener = listener;
	}

	/** Selects the part at index without telling the listener. */
	public void setSelectedIndex(int index) {
		setSelectedIndex(index, false);
	}

	/**
	 * An out-of-range index is ignored. The listener hears only when the change came from a touch
	 * and the index actually changed, while a redraw is asked for either way.
	 */
	void setSelectedIndex(int index, boolean fromUser) {
		if (index < 0 || index >= itemCount) {
			return;
		}
		boolean changed = index != selectedIndex;
		selectedIndex = index;
		invalidate();
		if (fromUser && changed && listener != null) {
			listener.onSwitch(index);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		// Width asks for itemWidth per part when given, otherwise 240 dp, and height asks for 40
		// dp. resolveSize lets the parent's constraints override both.
		int width = itemWidth > 0 ? itemWidth * itemCount : (int) (240 * density);
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize((int) (40 * density), heightMeasureSpec));
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		totalWidth = w;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// When disabled this returns false, so the detector never sees the touch.
		return isEnabled() && gestureDetector.onTouchEvent(event);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (itemCount <= 0) {
			return;
		}
		// Half the height gives the track and thumb fully rounded ends.
		float radius = getHeight() / 2f;
		if (track != null) {
			track.setBounds(0, 0, getWidth(), getHeight());
			track.draw(canvas);
		} else {
			rect.set(0, 0, getWidth(), getHeight());
			canvas.drawRoundRect(rect, radius, radius, trackPaint);
		}
		float part = getWidth() / (float) itemCount;
		// For example, width 300, three parts, selected part 1 and padding 4 give a thumb from 104
		// to 196.
		int left = (int) (part * selectedIndex) + thumbPadding;
		int right = (int) (part * (selectedIndex + 1)) - thumbPadding;
		if (thumb != null) {
			thumb.setBounds(left, thumbPadding, right, getHeight() - thumbPadding);
			thumb.draw(canvas);
		} else {
			rect.set(left, thumbPadding, right, getHeight() - thumbPadding);
			canvas.drawRoundRect(rect, radius, radius, thumbPaint);
		}
		if (texts != null) {
			float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
			for (int i = 0; i < texts.length; i++) {
				// Labels turn white only on the selected part and only when the default blue thumb
				// is painted. With a thumb drawable every label stays dark.
				textPaint.setColor(i == selectedIndex && thumb == null ? 0xFFFFFFFF : 0xFF333333);
				// Each label is centred horizontally in its own part.
				canvas.drawText(texts[i].toString(), part * i + part / 2, y, textPaint);
			}
		}
	}
}
