package com.welrivik.xdenvision.remoteplayback.list.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.hik.CASClient.CASClient;
import com.hik.CASClient.ST_FINDFILE_V17;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class RemoteListCalendarActivityTest extends TestSupport.WithServer {

    @Test
    public void daysWithRecordingsAreMarkedAndThePickedDayGoesBack() throws Exception {
        server.addDevice("alice", "CAL0001", "Porch");
        // Thursday 26 November 2026, late in the month: a cloud recording on the 27th, one on the device's SD card on the 28th.
        server.addCloudFile("CAL0001", 1, new GregorianCalendar(2026, 10, 27, 8, 0).getTimeInMillis(), 60);
        addCardRecordingOnThe28th("CAL0001");
        TestSupport.logIn(server, "alice", "secret1");

        final Activity activity = openOn26November("CAL0001");
        ViewGroup calendarView = (ViewGroup) activity.findViewById(R.id.calendar_view);
        // It opens at November with its days marked, the query date's week (rows are weeks, Sunday first) second from the top.
        ListView weeks = (ListView) calendarView.getChildAt(2);
        TestSupport.waitUntil(() -> weeks.getChildCount() > 0);
        assertEquals(String.format("%1$tB %1$tY", new GregorianCalendar(2026, 10, 1)),
                ((TextView) calendarView.getChildAt(0)).getText().toString());
        View week = weeks.getChildAt(1);
        assertEquals(new GregorianCalendar(2026, 10, 22).getTime(),
                ((Calendar) weeks.getAdapter().getItem(weeks.getFirstVisiblePosition() + 1)).getTime());
        final Set<Long> marked = ReflectionHelpers.getField(calendarView, "markedDays");
        TestSupport.waitUntil(() -> marked.size() == 2);
        assertTrue(marked.contains(new GregorianCalendar(2026, 10, 27).getTimeInMillis()));
        assertTrue(marked.contains(new GregorianCalendar(2026, 10, 28).getTimeInMillis()));

        tap(week, Calendar.THURSDAY);
        assertFalse("the day already chosen keeps the page open", activity.isFinishing());
        tap(week, Calendar.FRIDAY);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(new GregorianCalendar(2026, 10, 27).getTime(),
                (Date) shadowOf(activity).getResultIntent().getSerializableExtra("click_date"));
    }

    @Test
    public void aMonthThatFailedToLoadIsAskedAgainWhenItComesBackIntoSight() throws Exception {
        server.addDevice("alice", "CAL0002", "Yard");
        addCardRecordingOnThe28th("CAL0002");
        TestSupport.logIn(server, "alice", "secret1");
        // The device is briefly off line while November loads: its card's day cannot be read.
        CASClient.getInstance().setDeviceOnline("CAL0002", false);

        // Opened with a tap, so the screen is in touch mode.
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
        final Activity activity = openOn26November("CAL0002");
        ViewGroup calendarView = (ViewGroup) activity.findViewById(R.id.calendar_view);
        final TextView monthName = (TextView) calendarView.getChildAt(0);
        final ListView weeks = (ListView) calendarView.getChildAt(2);
        final Set<Long> marked = ReflectionHelpers.getField(calendarView, "markedDays");
        // November is in sight and has loaded (the spinner is gone) without the card's day.
        final View spinner = ReflectionHelpers.getField(activity, "progressBar");
        TestSupport.waitUntil(() -> weeks.getFirstVisiblePosition() > 0 && spinner.getVisibility() == View.GONE);
        assertEquals(View.GONE, spinner.getVisibility());
        assertFalse(marked.contains(new GregorianCalendar(2026, 10, 28).getTimeInMillis()));

        // Back on line; the user scrolls to October and back to November: the card's day is marked.
        CASClient.getInstance().setDeviceOnline("CAL0002", true);
        String october = String.format("%1$tB %1$tY", new GregorianCalendar(2026, 9, 1));
        String november = String.format("%1$tB %1$tY", new GregorianCalendar(2026, 10, 1));
        scrollTo(weeks, monthName, october, 1);
        scrollTo(weeks, monthName, november, -1);
        TestSupport.waitUntil(() -> marked.contains(new GregorianCalendar(2026, 10, 28).getTimeInMillis()));
        assertTrue(marked.contains(new GregorianCalendar(2026, 10, 28).getTimeInMillis()));
    }

    /** A recording on the device's SD card on 28 November 2026. */
    private static void addCardRecordingOnThe28th(String serial) {
        ST_FINDFILE_V17 sdFile = new ST_FINDFILE_V17();
        sdFile.szStartTime = "20261128T090000Z";
        sdFile.szStopTime = "20261128T091000Z";
        CASClient.getInstance().addRecordFile(serial, 1, sdFile);
    }

    /** The calendar of the device's first camera, for the query date Thursday 26 November 2026. */
    private static Activity openOn26November(String serial) {
        Intent intent = new Intent();
        intent.putExtra("deviceSerial", serial);
        intent.putExtra("channelNo", 1);
        intent.putExtra("queryDate", new GregorianCalendar(2026, 10, 26).getTime());
        return Robolectric.buildActivity(RemoteListCalendarActivity.class, intent).setup().get();
    }

    /** Drags the weeks a row at a time (down: earlier weeks come in) until the month's name shows. */
    private static void scrollTo(ListView weeks, TextView monthName, String month, int direction) {
        int row = weeks.getChildAt(0).getHeight();
        for (int i = 0; i < 12 && !month.equals(monthName.getText().toString()); i++) {
            long now = SystemClock.uptimeMillis();
            float x = weeks.getWidth() / 2f;
            float y = weeks.getHeight() / 2f - direction * row;
            weeks.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
            for (int k = 1; k <= 4; k++) {
                weeks.dispatchTouchEvent(MotionEvent.obtain(now, now + k * 20, MotionEvent.ACTION_MOVE, x, y + direction * row * k / 2f, 0));
            }
            // held still before the finger lifts, so the list does not fling on
            weeks.dispatchTouchEvent(MotionEvent.obtain(now, now + 600, MotionEvent.ACTION_MOVE, x, y + direction * row * 2, 0));
            weeks.dispatchTouchEvent(MotionEvent.obtain(now, now + 1000, MotionEvent.ACTION_UP, x, y + direction * row * 2, 0));
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(month, monthName.getText().toString());
    }

    private static void tap(View week, int dayOfWeek) {
        float x = week.getWidth() / 7f * (dayOfWeek - Calendar.SUNDAY + 0.5f);
        long now = SystemClock.uptimeMillis();
        week.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
        week.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 10, 0));
    }
}
