/*
 * Lays out four wheels in a row: a day-of-year wheel, then, after a stretching spacer, hour,
 * minute and second wheels. The chosen moment is kept in one shared Calendar. Each wheel's change
 * listener writes its index into that calendar. Every measure pass reads the calendar back into
 * the wheels, so the calendar holds both the starting value (the time at creation) and the result.
 * onDraw adds top and bottom borders and lines that frame the three middle rows.
 */
package com.welrivik.xdenvision.widget.timepiker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Calendar;

public class DateWeekPicker extends LinearLayout {

    private WheelView dayWheel;

    private WheelView hourWheel;
    private WheelView minuteWheel;
    private WheelView secondWheel;
    
    public DateWeekPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// A LinearLayout skips onDraw by default. Without this call, the borders and row lines
		// would never be painted.
		setWillNotDraw(false);
		
		dayWheel = new WheelView(context);
		// All four wheels share this one LayoutParams instance, so each gets the same 10 px left
		// margin.
		LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.setMargins(10, 0, 0, 0);
		dayWheel.setLayoutParams(params);
		// StringWheelAdapter maps index n to day n + 1 of the year, matching DayOfYearListener and
		// the onMeasure read-back.
		dayWheel.setAdapter(new StringWheelAdapter());
        dayWheel.setVisibleItems(5);
        dayWheel.enableCyclic();
        // Only the day wheel gets the darker selected-text color; the time wheels keep WheelView's
        // default.
        dayWheel.setDimCenterColor();
        dayWheel.addChangeListener(dayListener);
        addView(dayWheel);
		
		View separator = new View(context);
		// Zero-content view with weight 1 that absorbs the spare width, pushing the three time
		// wheels to the right edge.
		LayoutParams separatorParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 1, 1.0f);
		separator.setLayoutParams(separatorParams);
		addView(separator);
		
		hourWheel = new WheelView(context);
		hourWheel.setLayoutParams(params);
		// Values run from 0 to 23, which gives 24 rows. Index equals hour, shown zero-padded, for
		// example 7 as "07".
		hourWheel.setAdapter(new NumericWheelAdapter(23, "%02d"));
        hourWheel.setVisibleItems(5);
        hourWheel.addChangeListener(hourListener);
        addView(hourWheel);
		
		minuteWheel = new WheelView(context);
		minuteWheel.setLayoutParams(params);
		minuteWheel.setAdapter(new NumericWheelAdapter(59, "%02d"));
		minuteWheel.setVisibleItems(5);
        minuteWheel.enableCyclic();
        minuteWheel.addChangeListener(minuteListener);
        addView(minuteWheel);
		
		secondWheel = new WheelView(context);
		secondWheel.setLayoutParams(params);
		secondWheel.setAdapter(new NumericWheelAdapter(59, "%02d"));
		secondWheel.setVisibleItems(5);
        secondWheel.enableCyclic();
        secondWheel.addChangeListener(secondListener);
        addView(secondWheel);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		int height = getHeight();
		// Half of one row's height, measured from the minute wheel; all wheels use the same text
		// size.
		int offset = minuteWheel.getItemHeight() / 2;
		
		Paint paint = new Paint();
		paint.setARGB(255, 222, 223, 228);
		paint.setStrokeWidth(getDividerWidth());
		canvas.drawLine(0f, 0f, getWidth(), 0f, paint);
		canvas.drawLine(0f, getHeight() - getDividerWidth(), getWidth(), getHeight() - getDividerWidth(), paint);
		for(int i = -1; i <= 1; i++) {
			// For i = -1, 0 and 1 the centers step by one row. Example: height 300, row 60, offset
			// 30 give centers 210, 150 and 90, so lines land at 60, 120, 180 and 240.
			int center = (height / 2) - (i * offset * 2);
			Log.d("xxx", "center = " + center + ",offset = " + offset);
			canvas.drawLine(0f, center - offset, getWidth(), center - offset, paint);
			canvas.drawLine(0f, center + offset, getWidth(), center + offset, paint);
		}
		
	}
	
	/**
	 * One dp rounded to pixels, for example density 2.0 gives (int) 2.5 = 2 px. It is used both as
	 * stroke width and as the bottom inset.
	 */
	public int getDividerWidth() {
		final float density = getContext().getResources().getDisplayMetrics().density;
		return (int)(1 * density + 0.5f);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		// Each wheel index equals its calendar field value (the day wheel's counted from zero), and
		// the listeners write picked values back. Repeated measure passes therefore keep showing the
		// last choice.
		dayWheel.setCurrentIndex(calendar.get(Calendar.DAY_OF_YEAR) - 1);
		
		int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
    	hourWheel.setCurrentIndex(hourOfDay);
    	
    	int minute = calendar.get(Calendar.MINUTE);
    	minuteWheel.setCurrentIndex(minute);
    	
    	int second = calendar.get(Calendar.SECOND);
    	secondWheel.setCurrentIndex(second);
		
	}
	

	/**
	 * Shared with the four listener classes, which write it; onMeasure reads it. It starts at the
	 * current date and time.
	 */
	Calendar calendar = Calendar.getInstance();

	/**
	 * Field initializers run after super() but before the rest of the constructor body, so these
	 * listeners already exist when addChangeListener receives them.
	 */
	private OnWheelChangedListener dayListener = new DayOfYearListener(this);
    
	private OnWheelChangedListener hourListener = new HourListener(this);
    private OnWheelChangedListener minuteListener = new MinuteListener(this);
    private OnWheelChangedListener secondListener = new SecondListener(this);
	
}
