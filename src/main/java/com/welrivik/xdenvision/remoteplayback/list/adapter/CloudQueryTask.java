/*
 * Background query for one day's cloud recordings of a device channel. It searches the files,
 * groups consecutive ones with the same start hour into CloudFileEx items, and reports the outcome
 * to a ListCallback. setDate must be called before execution, because the search formats that
 * date. Before each outcome, updateProgress receives 0, 25 and any error code; nothing is reported
 * once requestCancel has run.
 */
package com.welrivik.xdenvision.remoteplayback.list.adapter;

import android.app.Activity;

import com.videogo.common.HikAsyncTask;
import com.videogo.device.DeviceInfoEx;
import com.videogo.remoteplayback.RemoteListFileCtrl;
import com.videogo.restful.bean.resp.CloudFile;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.util.CollectionUtil;
import com.videogo.util.DateTimeUtil;
import com.videogo.util.Utils;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.remoteplayback.list.bean.CloudFileEx;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public final class CloudQueryTask extends HikAsyncTask
{

    @Override
    protected final Object doInBackground(Object... aobj)
    {
        return queryCloudFiles();
    }

    @Override
    protected final void onPostExecute(Object obj)
    {
        Integer integer = (Integer)obj;
        if(cancelRequested)
            return;
        callback.updateProgress(0, 25, errorCode, "");
        // queryCloudFiles yields 2 for an empty day, 3 when the search threw, and 11 for grouped
        // items, which are passed on with mode 0 together with the raw file list.
        if(integer.intValue() == 2)
        {
            callback.onQueryNoData();
            return;
        }
        if(integer.intValue() == 1)
        {
            callback.onCloudFilesLoaded(items, 1, cloudFiles);
            return;
        }
        if(integer.intValue() == 11)
        {
            callback.onCloudFilesLoaded(items, 0, cloudFiles);
            return;
        }
        if(integer.intValue() == 12)
        {
            callback.onCloudFilesLoaded(items, 2, cloudFiles);
            return;
        }
        if(integer.intValue() == 3)
        {
            callback.onQueryFailed();
            return;
        }
        if(integer.intValue() == 10000)
            callback.onCloudQueryError();
    }

    /**
     * The callback must be an Activity, because the hour suffix is read from its string resources;
     * any other implementation throws ClassCastException here.
     */
    public CloudQueryTask(String s, int i, DeviceInfoEx deviceinfoex, ListCallback listcallback)
    {
        fileCtrl = null;
        cancelRequested = false;
        errorCode = 0;
        items = new ArrayList();
        hourUnit = ((Activity)listcallback).getString(R.string.play_hour);
        deviceSerial = s;
        channelNo = i;
        deviceInfo = deviceinfoex;
        fileCtrl = new RemoteListFileCtrl();
        callback = listcallback;
    }

    /**
     * The flag is volatile, so onPostExecute sees a cancel made from any thread.
     */
    public final void requestCancel()
    {
        cancelRequested = true;
        fileCtrl.abort();
    }

    public final void setDate(Date date1)
    {
        date = date1;
    }

    private Integer queryCloudFiles()
    {
        // failed stays 1 unless the search and grouping both finish, so any exception leads to
        // code 3.
        int failed = 1;
        int result;
        try
        {
            String s = DateTimeUtil.formatDate(date, "yyyy-MM-dd");
            cloudFiles = RemoteListFileCtrl.searchCloudFiles(deviceSerial, channelNo, s);
            int l = cloudFiles.size();
            int j = 0;
            // group up to three files of the same hour into one item
            while(j < l)
            {
                CloudFileEx cloudfileex = new CloudFileEx();
                CloudFile cloudfile = (CloudFile)cloudFiles.get(j);
                // Priority is the file's index in the search result. CloudListTask copies it onto
                // any replacement file.
                cloudfile.setPriority(j);
                String s1 = formatHour(cloudfile.getStartCalendar().get(Calendar.HOUR_OF_DAY));
                cloudfileex.setLabel(s1);
                cloudfileex.setStartFile(cloudfile);
                j++;
                if(j <= l - 1)
                {
                    CloudFile cloudfile1 = (CloudFile)cloudFiles.get(j);
                    // Each next file is compared only with the first file's hour label, so a group
                    // ends at the first file of another hour.
                    if(s1.equals(formatHour(cloudfile1.getStartCalendar().get(Calendar.HOUR_OF_DAY))))
                    {
                        cloudfile1.setPriority(j);
                        cloudfileex.setEndFile(cloudfile1);
                        j++;
                        if(j <= l - 1)
                        {
                            CloudFile cloudfile2 = (CloudFile)cloudFiles.get(j);
                            if(s1.equals(formatHour(cloudfile2.getStartCalendar().get(Calendar.HOUR_OF_DAY))))
                            {
                                cloudfile2.setPriority(j);
                                cloudfileex.setSelectedFile(cloudfile2);
                                j++;
                            }
                        }
                    }
                }
                items.add(cloudfileex);
            }
            result = CollectionUtil.isNotEmpty(items) ? 1 : 2;
            failed = 0;
        }
        catch(VideoGoNetSDKException videogonetsdkexception)
        {
            videogonetsdkexception.printStackTrace();
            // The error code is kept for the updateProgress call in onPostExecute.
            errorCode = videogonetsdkexception.getErrorCode();
            result = 2;
        }
        // Maps outcomes to codes: 3 after an exception, 2 for no items, and 11 otherwise.
        return failed != 0 ? Integer.valueOf(3)
                : failed == 0 ? result == 2 ? Integer.valueOf(2) : Integer.valueOf(11) : Integer.valueOf(2);
    }

    private String formatHour(int i)
    {
        // Labels are the hour number followed by the localized unit. Grouping compares these
        // strings, so files of the same hour get equal labels.
        return (new StringBuilder()).append(i).append(hourUnit).toString();
    }

    private Date date;
    /**
     * Raw search results, passed to the callback along with the grouped items.
     */
    private List cloudFiles;
    private String deviceSerial;
    private int channelNo;
    private DeviceInfoEx deviceInfo;
    private RemoteListFileCtrl fileCtrl;
    private volatile boolean cancelRequested;
    private int errorCode;
    /**
     * Grouped CloudFileEx items; package-visible, so classes in this package can read them.
     */
    List items;
    private ListCallback callback;
    private final String hourUnit;
}
