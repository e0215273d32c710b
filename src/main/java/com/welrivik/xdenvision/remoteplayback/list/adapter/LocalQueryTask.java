/*
 * Background search of one day's recordings stored on the device for one channel, grouped by start
 * hour into CloudFileEx items and reported to a ListCallback. Callers set the day with
 * setSelectedDate and pass the first priority number to execute as a numeric string.
 * markCloudSearched switches the no-data and error reports to their cloud variants. When the
 * device belongs to an online parent device, the search runs through that parent, and each file's
 * times are clamped to the chosen day before grouping.
 */
package com.welrivik.xdenvision.remoteplayback.list.adapter;

import com.videogo.device.DeviceManager;
import android.app.Activity;

import com.videogo.common.HikAsyncTask;
import com.videogo.device.DeviceInfoEx;
import com.videogo.remoteplayback.RemoteListFileCtrl;
import com.videogo.restful.bean.resp.CloudFile;
import com.videogo.util.CollectionUtil;
import com.videogo.util.DateTimeUtil;
import com.videogo.util.LogUtil;
import com.videogo.util.Utils;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.remoteplayback.list.bean.CloudFileEx;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public final class LocalQueryTask extends HikAsyncTask
{

    @Override
    protected final Object doInBackground(Object... aobj)
    {
        // The varargs are copied into a String[] because queryLocalFiles expects strings. The
        // first must exist and parse as an integer, or the task throws.
        return queryLocalFiles(java.util.Arrays.copyOf(aobj, aobj.length, String[].class));
    }

    @Override
    protected final void onPostExecute(Object obj)
    {
        Integer integer = (Integer)obj;
        if(cancelRequested)
            return;
        // hourCount is 24, or 23 when the search went through a parent device; label is then that
        // device's type and serial.
        callback.updateProgress(1, hourCount, errorCode, label);
        if(integer.intValue() == 4)
        {
            callback.onLocalFilesLoaded(items);
            return;
        }
        if(integer.intValue() == 2)
        {
            // The same no-data and error codes are reported as cloud or local depending on whether
            // markCloudSearched was called.
            if(cloudSearched)
            {
                callback.onCloudNoData();
                return;
            } else
            {
                callback.onLocalNoData();
                return;
            }
        }
        if(integer.intValue() == 10000)
            if(cloudSearched)
                callback.onCloudQueryError();
            else
                callback.onLocalQueryError();
    }

    @Override
    protected final void onPreExecute()
    {
    }

    /**
     * The callback must be an Activity, because the hour unit comes from its resources.
     */
    public LocalQueryTask(int i, DeviceInfoEx deviceinfoex, ListCallback listcallback)
    {
        items = new ArrayList();
        callback = null;
        cancelRequested = false;
        cloudSearched = false;
        fileCtrl = new RemoteListFileCtrl();
        errorCode = 0;
        hourCount = 24;
        label = "";
        hourUnit = ((Activity)listcallback).getString(R.string.local_play_hour);
        channelNo = i;
        deviceInfo = deviceinfoex;
        callback = listcallback;
    }

    public final void requestCancel()
    {
        cancelRequested = true;
        fileCtrl.abort();
    }

    public final void setSelectedDate(Date date)
    {
        selectedDate = date;
    }

    public final void markCloudSearched()
    {
        cloudSearched = true;
    }

    private Integer queryLocalFiles(String as[])
    {
        // Parsed outside the try, so a bad first argument is not turned into error code 10000.
        startIndex = Integer.parseInt(as[0]);
        try
        {
            if(deviceInfo == null)
            {
                LogUtil.errorLog("QueryPlayBackLocalListAsyncTask", "searchLocalFile deviceInfoEx is NULL");
                return Integer.valueOf(10000);
            }
            // items is emptied first, so it only holds this run's results.
            items.clear();
            Date date = DateTimeUtil.getStartOfDay(selectedDate);
            Date date2 = DateTimeUtil.getEndOfDay(selectedDate);
            int i = channelNo;
            String s = deviceInfo.getDeviceSerial();
            DeviceInfoEx deviceinfoex = deviceInfo;
            // Belong state 1 with a parent serial routes the search through the parent device if
            // it is known and online; otherwise the device itself is searched.
            if(deviceInfo.getBelongState() == 1 && !Utils.isEmpty(deviceInfo.getBelongSerial()))
            {
                deviceinfoex = DeviceManager.getInstance().getDeviceInfoEx(deviceInfo.getBelongSerial());
                if(deviceinfoex != null && deviceinfoex.isOnline())
                {
                    // The channel becomes the device's number on the parent, while s keeps the
                    // device's own serial.
                    i = deviceInfo.getBelongNo();
                    hourCount = 23;
                    label = (new StringBuilder()).append(deviceinfoex.getType()).append(",").append(deviceinfoex.getDeviceSerial()).toString();
                } else
                {
                    deviceinfoex = deviceInfo;
                }
            }
            recordFiles = fileCtrl.searchRecordFiles(date, date2, deviceinfoex, i, s);
            if(recordFiles == null || recordFiles.size() == 0)
                return Integer.valueOf(2);
            if(CollectionUtil.isNotEmpty(recordFiles))
                Collections.sort(recordFiles);
            int k = recordFiles.size();
            int j = 0;
            // group up to three files of the same hour into one item
            while(j < k)
            {
                CloudFileEx cloudfileex = new CloudFileEx();
                // Each file is clamped before its hour is read, so a file that began the day
                // before is labeled hour 0.
                CloudFile cloudfile = clampToDay((CloudFile)recordFiles.get(j), date, date2);
                // With startIndex 10 and three files, the priorities are 10, 11 and 12.
                cloudfile.setPriority(startIndex + j);
                String s1 = formatHour(cloudfile.getStartCalendar().get(Calendar.HOUR_OF_DAY));
                cloudfileex.setLabel(s1);
                cloudfileex.setStartFile(cloudfile);
                j++;
                if(j <= k - 1)
                {
                    // The next file is clamped even when it ends up in the following item;
                    // clamping it again there changes nothing.
                    CloudFile cloudfile1 = clampToDay((CloudFile)recordFiles.get(j), date, date2);
                    if(s1.equals(formatHour(cloudfile1.getStartCalendar().get(Calendar.HOUR_OF_DAY))))
                    {
                        cloudfile1.setPriority(startIndex + j);
                        cloudfileex.setEndFile(cloudfile1);
                        j++;
                        if(j <= k - 1)
                        {
                            CloudFile cloudfile2 = clampToDay((CloudFile)recordFiles.get(j), date, date2);
                            if(s1.equals(formatHour(cloudfile2.getStartCalendar().get(Calendar.HOUR_OF_DAY))))
                            {
                                cloudfile2.setPriority(startIndex + j);
                                cloudfileex.setSelectedFile(cloudfile2);
                                j++;
                            }
                        }
                    }
                }
                items.add(cloudfileex);
            }
            if(CollectionUtil.isNotEmpty(items))
                return Integer.valueOf(4);
            else
                return Integer.valueOf(2);
        }
        catch(com.videogo.exception.VideoGoException videogoexception)
        {
            // Library errors become code 10000, and their error code is kept for updateProgress.
            videogoexception.printStackTrace();
            errorCode = videogoexception.getErrorCode();
            return Integer.valueOf(10000);
        }
    }

    /**
     * Limits a file to the day from date to date1. A start before date moves up to date and a stop
     * after date1 moves down to date1, and both are written back to the file itself as
     * yyyyMMddHHmmss strings. Example: a file from 23:40 the day before to 00:20 becomes 00:00:00
     * to 00:20:00 of the chosen day.
     */
    private static CloudFile clampToDay(CloudFile cloudfile, Date date, Date date1)
    {
        Calendar calendar = Calendar.getInstance();
        Calendar calendar1 = cloudfile.getStartCalendar();
        if(calendar1.getTimeInMillis() < date.getTime())
        {
            calendar1 = calendar;
            calendar1.setTime(date);
        }
        calendar = cloudfile.getStopCalendar();
        if(calendar.getTimeInMillis() > date1.getTime())
        {
            calendar = Calendar.getInstance();
            calendar.setTime(date1);
        }
        SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyyMMddHHmmss");
        cloudfile.setStartTime(simpledateformat.format(calendar1.getTime()));
        cloudfile.setStopTime((new SimpleDateFormat("yyyyMMddHHmmss")).format(calendar.getTime()));
        return cloudfile;
    }

    private String formatHour(int i)
    {
        // Same label form as the cloud task, but using the local hour unit resource.
        return (new StringBuilder()).append(i).append(hourUnit).toString();
    }

    private Date selectedDate;
    private List items;
    private int channelNo;
    private DeviceInfoEx deviceInfo;
    private List recordFiles;
    private int startIndex;
    private ListCallback callback;
    private volatile boolean cancelRequested;
    private boolean cloudSearched;
    private RemoteListFileCtrl fileCtrl;
    private int errorCode;
    private int hourCount;
    private String label;
    private final String hourUnit;
}
