/*
 * Shows a calendar for one device channel, marks the days of each month that have recordings, and
 * returns a tapped date to the caller. onCreate reads the serial, channel and query date from the
 * intent extras, starts a LoadDaysTask for the query date's month, and then wires the calendar's
 * date and month listeners. Each month change starts a new task unless that month's key is already
 * in loadedMonths. The task merges cloud and local record days in the background, marks them on
 * the calendar, and caches the month key only when both lookups succeeded. Tapping any day other
 * than the starting one finishes the screen with that date as the result.
 */
package com.welrivik.xdenvision.remoteplayback.list.calendar;

import com.videogo.device.DeviceManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.videogo.common.HikAsyncTask;
import com.videogo.device.DeviceInfoEx;
import com.videogo.main.RootActivity;
import com.videogo.remoteplayback.RemoteListVideoDataManager;
import com.videogo.util.CollectionUtil;
import com.videogo.util.ConnectionDetector;
import com.videogo.util.Utils;
import com.videogo.widget.ExCalendarView;
import com.videogo.widget.RotateProgressBar;
import com.videogo.widget.TitleBar;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.main.CustomApplication;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class RemoteListCalendarActivity extends RootActivity implements com.videogo.widget.ExCalendarView.OnDateChangeListener, com.videogo.widget.ExCalendarView.OnMonthChangeListener
{
    /**
     * Loads one month. doInBackground collects day numbers into loadedDays. onPostExecute, on the
     * UI thread, marks those days and records the month in loadedMonths.
     */
    private final class LoadDaysTask extends HikAsyncTask
    {

        /**
         * Set by queryDays from its first argument. onPostExecute reads it to get the year and
         * month, so it must be set before the post step runs.
         */
        private java.util.Date date;

        /**
         * onPostExecute checks this first and skips all of its work while it is true.
         */
        private volatile boolean cancelled2 = false;

        /**
         * Day-of-month numbers from both lookups. Because it is a HashSet, a day found by both the
         * cloud and the local lookup is held once.
         */
        private java.util.Set loadedDays;

        @Override
        protected final Object doInBackground(Object... obj)
        {
            // Only the first element of the Date array is used; every caller in this class passes
            // a single Date.
            return queryDays((java.util.Date[])obj);
        }

        @Override
        protected final void onPostExecute(Object obj)
        {
            Integer integer;
            integer = (Integer)obj;
            if(!cancelled2)
            {
                // An empty set marks nothing, and that includes the case where both lookups
                // failed. The progress bar is still hidden below.
                if(CollectionUtil.isNotEmpty(loadedDays))
                {
                    java.util.Calendar calendar1 = java.util.Calendar.getInstance();
                    calendar1.setTime(date);
                    // YEAR and the zero-based MONTH, the same pair the
                    // cache key is built from.
                    int dateYear = calendar1.get(java.util.Calendar.YEAR);
                    int dateMonth = calendar1.get(java.util.Calendar.MONTH);
                    // Marks each collected day in the month of date. For example, days {3, 17} in
                    // month 2 of year Y mark Y/2/3 and Y/2/17.
                    for(Iterator iterator = loadedDays.iterator(); iterator.hasNext(); calendarView.addMarkedDay(dateYear, dateMonth, ((Integer)iterator.next()).intValue()));
                }
                // Hides the spinner that onMonthChanged showed, whether the lookups succeeded or
                // not.
                if(progressBar != null)
                    progressBar.setVisibility(View.GONE);
                java.util.Calendar calendar = java.util.Calendar.getInstance();
                calendar.setTime(date);
                // The key is the year, then "/", then the zero-based month. For example, the third
                // month of year Y gives "Y/2". It must match the key built in onMonthChanged(int, int).
                String s = (new StringBuilder()).append(calendar.get(java.util.Calendar.YEAR)).append("/").append(calendar.get(java.util.Calendar.MONTH)).toString();
                // Only result 0 caches the month, so a month with a failed lookup is queried again
                // the next time it is shown. The containsKey check stops a second put of the same
                // key.
                if(integer.intValue() == 0 && !loadedMonths.containsKey(s))
                    loadedMonths.put(s, s);
            }
        }

        /**
         * Each lookup has its own try, so one failing still lets the other's days through. The
         * result is 1 when either lookup fails, so the month is not cached and is fetched again.
         */
        private Integer queryDays(Date dates[])
        {
            date = dates[0];
            int result = 0;
            Set set1;
            try
            {
                // The return value of getInstance() is not used; the day lookup itself is a static
                // call.
                RemoteListVideoDataManager.getInstance();
                set1 = RemoteListVideoDataManager.getCloudRecordDays(deviceSerial, channelNo, date);
            }
            catch(Exception exception1)
            {
                exception1.printStackTrace();
                set1 = null;
                result = 1;
            }
            Set set2;
            try
            {
                RemoteListVideoDataManager.getInstance();
                set2 = RemoteListVideoDataManager.getLocalRecordDays(deviceInfo, channelNo, date);
            }
            catch(Exception exception)
            {
                exception.printStackTrace();
                set2 = null;
                result = 1;
            }
            // isNotEmpty skips a null set left by a failed lookup as well as an empty one.
            if(CollectionUtil.isNotEmpty(set1))
                loadedDays.addAll(set1);
            if(CollectionUtil.isNotEmpty(set2))
                loadedDays.addAll(set2);
            return Integer.valueOf(result);
        }

        private LoadDaysTask()
        {
            loadedDays = new HashSet();
        }

        /**
         * The byte argument is ignored. This constructor only delegates to the no-argument one,
         * which creates the empty loadedDays set.
         */
        LoadDaysTask(byte marker)
        {
            this();
        }
    }


    private TitleBar titleBar;

    private ExCalendarView calendarView;

    private String deviceSerial;

    private DeviceInfoEx deviceInfo;

    private int channelNo;

    private java.util.Date queryDate;

    /**
     * Set only in onCreate from the query date. It stays 0 if the intent carried no extras.
     */
    private int day;

    private int month;

    private int year;

    private RotateProgressBar progressBar;

    /**
     * Months already loaded. Each key is stored as its own value, so only whether a key is present
     * matters.
     */
    private java.util.HashMap loadedMonths;

    /**
     * The latest day-loading task. onMonthChanged cancels it before starting another one.
     */
    private LoadDaysTask loadTask;

    public RemoteListCalendarActivity()
    {
        deviceInfo = null;
        queryDate = null;
        loadedMonths = new HashMap();
    }

    @Override
    public final void onDateChanged(int clickedYear, int clickedMonth, int clickedDay)
    {
        // Tapping the day that is already selected does nothing. Any other day returns the new
        // date, for example moving from day 5 to day 6 of the same month.
        if(day != clickedDay || clickedYear != year || clickedMonth != month)
        {
            Intent intent = new Intent();
            // GregorianCalendar takes the same zero-based month, and the resulting Date is
            // midnight local time of the tapped day.
            intent.putExtra("click_date", (new GregorianCalendar(clickedYear, clickedMonth, clickedDay)).getTime());
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public final void onMonthChanged(int shownYear, int shownMonth)
    {
        // With no network nothing is loaded and the month is not cached, so it is tried again the
        // next time it is shown.
        if(!ConnectionDetector.isNetworkAvailable(this))
            showToast(R.string.no_network_connection_search_fail);
        else
        {
            // For example, shownYear Y with shownMonth 2 gives "Y/2", the same form that
            // onPostExecute stores.
            String s = (new StringBuilder()).append(shownYear).append("/").append(shownMonth).toString();
            if(!loadedMonths.containsKey(s))
            {
                java.util.Calendar calendar = java.util.Calendar.getInstance();
                // Day 1 of the shown month. The task only uses the year and month of this date.
                calendar.set(shownYear, shownMonth, 1);
                // Only one task is kept at a time. The earlier one goes through cancel() and is dropped
                // before the new month's task is created.
                if(loadTask != null)
                {
                    loadTask.cancel();
                    loadTask = null;
                }
                loadTask = new LoadDaysTask((byte)0);
                loadTask.execute2(new java.util.Date[] {
                    calendar.getTime()
                });
                // Shown here and hidden again in the task's onPostExecute.
                if(progressBar != null)
                    progressBar.setVisibility(View.VISIBLE);
            }
        }
    }

    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        ((CustomApplication)getApplication()).addSingleActivity(getLocalClassName(), this);
        setContentView(R.layout.remote_list_calender);
        Bundle bundle1 = getIntent().getExtras();
        if(bundle1 != null)
        {
            deviceSerial = bundle1.getString("deviceSerial");
            // The channel defaults to 1 when the extra is absent.
            channelNo = bundle1.getInt("channelNo", 1);
            queryDate = (java.util.Date)bundle1.getSerializable("queryDate");
            java.util.Calendar calendar = java.util.Calendar.getInstance();
            calendar.setTime(queryDate);
            // MONTH is zero-based. onDateChanged(int, int, int)
            // compares the tapped day against these.
            day = calendar.get(java.util.Calendar.DAY_OF_MONTH);
            month = calendar.get(java.util.Calendar.MONTH);
            year = calendar.get(java.util.Calendar.YEAR);
            deviceInfo = DeviceManager.getInstance().getDeviceInfoEx(deviceSerial);
        }
        if(!ConnectionDetector.isNetworkAvailable(this))
            showToast(R.string.no_network_connection_search_fail);
        else
        {
            // The first load uses the query date itself and does not consult loadedMonths.
            // progressBar is not created until further down, so no spinner appears for this load.
            loadTask = new LoadDaysTask((byte)0);
            loadTask.execute2(new java.util.Date[] {
                queryDate
            });
        }
        titleBar = (TitleBar)findViewById(R.id.title);
        calendarView = (ExCalendarView)findViewById(R.id.calendar_view);
        titleBar.setTitle(getResources().getString(R.string.cal));
        calendarView.setDate(queryDate.getTime());
        // The spinner sits on the right of the title bar with a 13 dp right margin, converted to
        // pixels.
        progressBar = new RotateProgressBar(this);
        titleBar.addRightView(progressBar);
        ((LinearLayout.LayoutParams)progressBar.getLayoutParams()).rightMargin = Utils.dip2px(this, 13F);
        titleBar.addBackButton(new BackClickListener(this));
        // Both listeners are attached only after the view has been set to the query date.
        calendarView.setOnDateChangeListener(this);
        calendarView.setOnMonthChangeListener(this);
    }

}
