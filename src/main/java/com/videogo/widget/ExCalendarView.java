/*
 * A scrolling week calendar built from a month title, a row of weekday names and a ListView with
 * one row per week from minDate to maxDate. Weeks are indexed from firstWeekStart().
 * weekStart(int) turns an index into its first day, and weekOf(Calendar) turns a day back into its
 * index. setDate(long) and row taps store the selected day in the adapter. setDate(long) and
 * scrolling (onScroll) change the focused month, which sets the title, recolours the visible rows
 * and tells the month listener.
 */
package com.videogo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renririx.R;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * A calendar of weeks that scrolls up and down. The selected day's month, or once the user scrolls
 * the month most in sight, is named at the top and its days are drawn darker; days marked with
 * addMarkedDay(year, month, day) get a dot. A tap selects a day. Months are zero-based, as in
 * Calendar.
 */
public class ExCalendarView extends LinearLayout {

	/** Told about the selected day. */
	public interface OnDateChangeListener {
		void onDateChanged(int year, int month, int day);
	}

	/** Told when another month comes into sight. */
	public interface OnMonthChangeListener {
		void onMonthChanged(int year, int month);
	}

	/**
	 * The divisor in weekOf(Calendar) that turns a millisecond offset into a whole week index.
	 */
	private static final long WEEK_MILLIS = 7L * 24 * 60 * 60 * 1000;

	OnDateChangeListener dateChangeListener;
	private OnMonthChangeListener monthChangeListener;
	final WeeksAdapter adapter;
	private final ListView listView;
	private final TextView monthName;
	private final int firstDayOfWeek;
	private final int shownWeekCount;
	/**
	 * Set to fixed dates in the constructor. Every day shown is counted from minDate's week.
	 */
	private final Calendar minDate = Calendar.getInstance();
	private final Calendar maxDate = Calendar.getInstance();
	/**
	 * Midnight millis of days built on a cleared Calendar. WeekView.onDraw compares these against
	 * days made the same way, so the keys match.
	 */
	private final Set<Long> markedDays = new HashSet<Long>();
	/**
	 * Stays at -1 until the first setFocusedMonth call. setOnMonthChangeListener checks for that
	 * before reporting.
	 */
	private int focusedMonth = -1;
	private int focusedYear = -1;
	/**
	 * onScroll does nothing while this is idle, so scrolls done by setDate or by layout never move
	 * the focused month.
	 */
	private int scrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;

	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int focusedColor;
	private final int unfocusedColor;
	private final float dotRadius;
	private final int rowHeight;

	public ExCalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		float density = getResources().getDisplayMetrics().density;
		TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.ExCalendarView);
		// A Calendar day constant, 1 for Sunday through 7 for Saturday.
		firstDayOfWeek = t.getInt(R.styleable.ExCalendarView_firstDayOfWeek, Calendar.SUNDAY);
		shownWeekCount = t.getInt(R.styleable.ExCalendarView_shownWeekCount, 6);
		focusedColor = t.getColor(R.styleable.ExCalendarView_focusedMonthDateColor, 0xFF333333);
		unfocusedColor = t.getColor(R.styleable.ExCalendarView_unfocusedMonthDateColor, 0xFFBBBBBB);
		selectedPaint.setColor(t.getColor(R.styleable.ExCalendarView_selectedWeekBackgroundColor, 0xFF2E7BD6));
		dotPaint.setColor(t.getColor(R.styleable.ExCalendarView_weekNumberColor, 0xFFE04040));
		textPaint.setTextSize(t.getDimension(R.styleable.ExCalendarView_dateTextSize, 15 * density));
		// The attribute gives the dot's diameter, so it is halved into a radius.
		dotRadius = t.getDimension(R.styleable.ExCalendarView_dotSize, 5 * density) / 2;
		int weekDayTextColor = t.getColor(R.styleable.ExCalendarView_weekDayTextColor, 0xFF999999);
		t.recycle();
		textPaint.setTextAlign(Paint.Align.CENTER);
		rowHeight = (int) (44 * density);

		// Only the fields up to seconds are set, so milliseconds left from getInstance() remain.
		// Each use goes through dayOnly, which clears them.
		minDate.set(2000, Calendar.JANUARY, 1, 0, 0, 0);
		maxDate.set(2037, Calendar.DECEMBER, 31, 0, 0, 0);

		monthName = new TextView(context);
		monthName.setGravity(Gravity.CENTER);
		monthName.setTextSize(18);
		monthName.setTextColor(0xFF333333);
		monthName.setPadding(0, (int) (8 * density), 0, (int) (8 * density));
		addView(monthName, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		LinearLayout dayNames = new LinearLayout(context);
		String[] shortNames = new DateFormatSymbols(Locale.getDefault()).getShortWeekdays();
		for (int i = 0; i < 7; i++) {
			TextView name = new TextView(context);
			name.setGravity(Gravity.CENTER);
			name.setTextColor(weekDayTextColor);
			// getShortWeekdays() is indexed 1 to 7, starting with Sunday. With firstDayOfWeek
			// Monday (2), i=0 gives (1+0)%7+1 = 2 (Monday) and i=6 gives 7%7+1 = 1 (Sunday).
			name.setText(shortNames[(firstDayOfWeek - 1 + i) % 7 + 1]);
			dayNames.addView(name, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		addView(dayNames, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		listView = new ListView(context);
		listView.setDivider(null);
		listView.setVerticalScrollBarEnabled(false);
		adapter = new WeeksAdapter();
		adapter.registerDataSetObserver(new CalendarDataObserver(this));
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new CalendarScrollListener(this));
		// The list is exactly shownWeekCount rows high. With the default 6 that is 264 dp.
		addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, rowHeight * shownWeekCount));
		// Runs before any listener can be set, so a month listener added later still hears about
		// today's month at once.
		setDate(System.currentTimeMillis());
	}

	public void setOnDateChangeListener(OnDateChangeListener listener) {
		dateChangeListener = listener;
	}

	/** The listener hears at once about the month now in sight. */
	public void setOnMonthChangeListener(OnMonthChangeListener listener) {
		monthChangeListener = listener;
		if (listener != null && focusedYear >= 0) {
			listener.onMonthChanged(focusedYear, focusedMonth);
		}
	}

	/** Selects the day of date and shows its week. */
	public void setDate(long date) {
		Calendar day = Calendar.getInstance();
		day.setTimeInMillis(date);
		adapter.selected = dayOnly(day);
		// Worked out once here so the posted Runnable below reuses the index.
		final int week = weekOf(adapter.selected);
		setFocusedMonth(adapter.selected.get(Calendar.YEAR), adapter.selected.get(Calendar.MONTH));
		adapter.notifyDataSetChanged();
		// after the list's layout: a selection set before its first layout is dropped there
		listView.post(new Runnable() {
			@Override
			public void run() {
				// Puts the week before the selected one at the top, leaving the selected week in
				// the second row. Week 0 stays at 0.
				listView.setSelection(Math.max(0, week - 1));
			}
		});
	}

	/** Puts a dot on a day (zero-based month). */
	public void addMarkedDay(int year, int month, int day) {
		Calendar calendar = Calendar.getInstance();
		// Clearing zeroes the time fields and milliseconds, so the key equals the one onDraw
		// builds for that day.
		calendar.clear();
		calendar.set(year, month, day);
		markedDays.add(calendar.getTimeInMillis());
		listView.invalidateViews();
	}

	void onScrollStateChanged(AbsListView view, int scrollState) {
		this.scrollState = scrollState;
	}

	/** While the user scrolls, the month with most days in sight becomes the focused one; setDate(long) sets the selected day's. */
	void onScroll(AbsListView view) {
		View first = view.getChildAt(0);
		if (first == null || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			return;
		}
		// The row at mid-height: the first visible position, plus one when less than half of that
		// row shows, plus half the shown rows. For example, position 100 mostly hidden with 6 rows
		// shown gives 101 + 3 = 104.
		int middleWeek = view.getFirstVisiblePosition() + (first.getBottom() < rowHeight / 2 ? 1 : 0) + shownWeekCount / 2;
		// Clamped so a scroll past the end still names a real week.
		Calendar day = weekStart(Math.min(middleWeek, adapter.getCount() - 1));
		// The fourth of the seven days. Its month holds at least four days of the week, so the
		// majority month becomes focused.
		day.add(Calendar.DAY_OF_MONTH, 3);
		setFocusedMonth(day.get(Calendar.YEAR), day.get(Calendar.MONTH));
	}

	private void setFocusedMonth(int year, int month) {
		// No change means no redraw and no repeated listener call.
		if (year == focusedYear && month == focusedMonth) {
			return;
		}
		focusedYear = year;
		focusedMonth = month;
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(year, month, 1);
		// Full month name and four-digit year in the default locale.
		monthName.setText(String.format(Locale.getDefault(), "%1$tB %1$tY", calendar));
		listView.invalidateViews();
		if (monthChangeListener != null) {
			monthChangeListener.onMonthChanged(year, month);
		}
	}

	private static Calendar dayOnly(Calendar calendar) {
		Calendar day = Calendar.getInstance();
		day.clear();
		day.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		return day;
	}

	/** The first day of the first week shown. */
	private Calendar firstWeekStart() {
		Calendar start = dayOnly(minDate);
		// Days to step back from minDate to the week's first day. 2000-01-01 is a Saturday (7), so
		// with Sunday (1) first, (7-1+7)%7 = 6 and the first row starts on 1999-12-26.
		int back = (start.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek + 7) % 7;
		start.add(Calendar.DAY_OF_MONTH, -back);
		return start;
	}

	Calendar weekStart(int week) {
		Calendar start = firstWeekStart();
		// Adding days rather than milliseconds lets Calendar carry over months, years and
		// daylight-saving changes.
		start.add(Calendar.DAY_OF_MONTH, week * 7);
		return start;
	}

	int weekOf(Calendar day) {
		// Each side's DST offset is added back. Otherwise a day across a spring change would sit
		// one hour short of a whole week and floor into the week before.
		long offset = day.getTimeInMillis() + day.get(Calendar.DST_OFFSET)
				- (firstWeekStart().getTimeInMillis() + firstWeekStart().get(Calendar.DST_OFFSET));
		// Integer division floors, so all seven days of a row give the same index.
		return (int) (offset / WEEK_MILLIS);
	}

	/** The weeks from minDate to maxDate, one row each. */
	final class WeeksAdapter extends BaseAdapter {
		/**
		 * Always a day with its time cleared. The constructor sets it through setDate, so drawing
		 * only sees null before that call.
		 */
		Calendar selected;

		Calendar getSelectedDate() {
			return selected;
		}

		void setSelectedDate(Calendar day) {
			selected = day;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// The last week is the one holding maxDate, so the count is its index plus one.
			return weekOf(dayOnly(maxDate)) + 1;
		}

		@Override
		public Object getItem(int position) {
			return weekStart(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			WeekView view = convertView instanceof WeekView ? (WeekView) convertView : new WeekView(getContext());
			view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));
			// Only the index is stored. onDraw works out the days each time it draws.
			view.week = position;
			view.invalidate();
			return view;
		}
	}

	/** One week: seven days side by side. */
	final class WeekView extends View {
		int week;

		WeekView(Context context) {
			super(context);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			Calendar day = weekStart(week);
			float cell = getWidth() / 7f;
			// The baseline that centres the digits vertically in the row.
			float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
			for (int i = 0; i < 7; i++) {
				float cx = cell * i + cell / 2;
				// Both calendars come from dayOnly-style cleared days, so equal millis means the
				// same day.
				boolean isSelected = adapter.selected != null && day.getTimeInMillis() == adapter.selected.getTimeInMillis();
				if (isSelected) {
					// The radius is 40% of the smaller of cell width and row height, so the circle
					// fits either way.
					canvas.drawCircle(cx, getHeight() / 2f, Math.min(cell, getHeight()) * 0.4f, selectedPaint);
				}
				boolean focused = day.get(Calendar.MONTH) == focusedMonth && day.get(Calendar.YEAR) == focusedYear;
				// Selected days get white text on the circle. Other days are dark only when in the
				// focused month.
				textPaint.setColor(isSelected ? 0xFFFFFFFF : (focused ? focusedColor : unfocusedColor));
				canvas.drawText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)), cx, y, textPaint);
				if (markedDays.contains(day.getTimeInMillis())) {
					// The dot's centre sits two radii above the row's bottom, leaving one radius
					// of space below it.
					canvas.drawCircle(cx, getHeight() - dotRadius * 2, dotRadius, dotPaint);
				}
				day.add(Calendar.DAY_OF_MONTH, 1);
			}
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				// Claiming the down event is what lets this view receive the matching up.
				return true;
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				// A finger lifted outside the row gives an index below 0 or above 6. The clamp
				// keeps the tap on the nearest day.
				int index = (int) (event.getX() / (getWidth() / 7f));
				Calendar day = weekStart(week);
				day.add(Calendar.DAY_OF_MONTH, Math.max(0, Math.min(6, index)));
				// Only the selection and a redraw follow. The focused month is left as it is.
				adapter.setSelectedDate(day);
				return true;
			}
			return super.onTouchEvent(event);
		}
	}
}
