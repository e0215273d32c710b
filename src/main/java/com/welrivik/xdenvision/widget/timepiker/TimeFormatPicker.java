/*
 * Shows a caption and a cyclic three-row wheel of date patterns. Each index the wheel moves to is
 * reported to an OnFormatChangedListener as a TimeFormat. The patterns live in the static FORMATS
 * array, whose ids equal their array positions. Because of that, getPatternById, getFormats,
 * setCurrentItem and FormatSelectListener all address the same entries. FormatSelectListener calls
 * the listener on every index change, so it must be set before the wheel's index is changed.
 */
package com.welrivik.xdenvision.widget.timepiker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrivik.xdenvision.R;

public class TimeFormatPicker extends LinearLayout {

	/**
	 * Ids 0, 1 and 2 equal the array positions, so setCurrentItem can pass an id straight to the
	 * wheel as an index.
	 */
	private static final TimeFormat[] FORMATS = { 
		new TimeFormat(0, "YYYY-MM-DD"),
		new TimeFormat(1, "MM-DD-YYYY"), 
		new TimeFormat(2, "DD-MM-YYYY") };
	
	private WheelView wheel;

	/**
	 * Rounds dp to pixels; for example, 15 dp at density 2.0 gives (int) 30.5 = 30 px.
	 */
	private int toPx(int dp) {
		final float density = getContext().getResources().getDisplayMetrics().density;
		return (int) (dp * density + 0.5f);
	}
	
	public TimeFormatPicker(Context context) {
		super(context);
		// A LinearLayout skips onDraw unless this is cleared, so the divider lines would not
		// appear.
		setWillNotDraw(false);
		initViews(context);
	}

	public TimeFormatPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
		// Only this XML constructor centers children vertically; the code-only constructor leaves
		// the default gravity.
		setGravity(Gravity.CENTER_VERTICAL);
		initViews(context);
	}
	
	private void initViews(Context context) {
		LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		TextView label = new TextView(context);
		label.setLayoutParams(params);
		label.setPadding(toPx(15), 0, 0, 0);
		label.setTextColor(0xff333333);
		label.setTextSize(8);
		label.setText(getContext().getString(R.string.time_formate));
		addView(label);
		
		View sep = new View(context);
		// Weighted spacer that fills the leftover width, so the caption stays left and the wheel
		// sits at the right edge.
		LinearLayout.LayoutParams sepParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 1, 1.0f);
		sep.setLayoutParams(sepParams);
		addView(sep);

		wheel = new WheelView(context);
		params.setMargins(10, 0, 0, 0);
		wheel.setLayoutParams(params);
		wheel.setAdapter(new FormatWheelAdapter(FORMATS));
        wheel.setVisibleItems(3);
        wheel.enableCyclic();
        wheel.addChangeListener(new FormatSelectListener(this));
        addView(wheel);
	}
	
	/**
	 * Linear search by id; returns null for an id that no format has.
	 */
	public static String getPatternById(int id) {
		for(TimeFormat f : FORMATS) {
			if(f.getId() == id) {
				return f.getPattern();
			}
		}
		return null;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		final int centerY = getHeight() / 2;
		// Holds half a row's height. With height 120 and rows of 40, the band lines fall at 40 and
		// 80, framing the middle row.
		final int itemHeight = wheel.getItemHeight() / 2;

		Paint paint = new Paint();
		paint.setARGB(255, 222, 223, 228);
		paint.setStrokeWidth(toPx(1));
		// 上下分割线
		canvas.drawLine(0f, 0f, getWidth(), 0f, paint);
		canvas.drawLine(0f, getHeight() - toPx(1), getWidth(), getHeight() - toPx(1), paint);
		// wheel选中区域上下分割
		canvas.drawLine(0f, centerY - itemHeight, getWidth(), centerY - itemHeight, paint);
		canvas.drawLine(0f, centerY + itemHeight, getWidth(), centerY + itemHeight, paint);

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	OnFormatChangedListener listener;
	
	public final void setOnFormatChangedListener(OnFormatChangedListener listener) {
		this.listener = listener;
	}
	
	public static interface OnFormatChangedListener {
		void onFormatSelected(TimeFormat format);
	}

	/**
	 * Returns the static array itself, so callers index the same objects the wheel shows.
	 */
	public static TimeFormat[] getFormats() {
		return FORMATS;
	}

	/**
	 * Ids at or past the array length fall back to 0. A negative id reaches the cyclic wheel,
	 * which wraps it, so -1 becomes index 2. The change goes through without animation, so the
	 * listener fires if the index differs.
	 */
	public final void setCurrentItem(int id) {
		int index = id >= FORMATS.length ? 0 : id;
		wheel.setCurrentIndex(index);
	}
	
}
