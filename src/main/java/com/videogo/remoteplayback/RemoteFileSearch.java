/*
 * Gathers one camera's recordings for a searched span, by default a whole day. searchByCas and
 * searchByNetSdk fill the device list and searchCloudFile fills the cloud list; each sorts its
 * results and sets the done flag under the object's lock. getPlayBackFile and getFirstPlayBackFile
 * build play spans from those lists, using cloud files only when there are no device files. The
 * time-bar methods map a scroll offset to a time and back, treating the bar's width less one
 * screen as 24 hours from startTime.
 */
package com.videogo.remoteplayback;

import android.content.res.Configuration;

import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_FINDDATA_V30;
import com.videogo.device.DeviceInfoEx;
import com.videogo.exception.CASClientSDKException;
import com.videogo.exception.ErrorCodeException;
import com.videogo.exception.HCNetSDKException;
import com.videogo.exception.PPVClientException;
import com.videogo.restful.bean.resp.CloudFile;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.util.AppConfig;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * The recordings of one camera over one day: the device's own files (searched over CAS or the
 * LAN SDK) and the cloud files, and the mapping between a time of that day and a position on the
 * playback time bar (RemoteFileTimeBar: the day spans the bar's width less one screen).
 */
public class RemoteFileSearch {
    /**
     * 24 hours in milliseconds. Both the whole-day span of setSearchTime and the time-bar scale
     * are built on it.
     */
    private static final long DAY_MILLIS = 86400000L;

    /**
     * Both bounds are clones held by this object, so later changes to the caller's Calendars do
     * not move them.
     */
    private Calendar startTime;
    private Calendar endTime;
    /**
     * The device's files as RemoteFileInfo, sorted by start time. localFileList holds the CAS
     * results as CloudFile.
     */
    private final List<RemoteFileInfo> remoteFileList = new ArrayList<RemoteFileInfo>();
    private final List<CloudFile> localFileList = new ArrayList<CloudFile>();
    private final List<CloudFile> cloudFileList = new ArrayList<CloudFile>();
    /**
     * searched is set only through setSearched, and searchDone when a search has come back.
     * setSearchTime clears both.
     */
    private boolean searched;
    private boolean searchDone;
    private int playBackType;
    /**
     * The control of the latest CAS search, kept so stopSearch can abort it.
     */
    private RemoteListFileCtrl fileCtrl;

    /**
     * Starts as today from midnight; the null end makes setSearchTime cover the whole day.
     */
    public RemoteFileSearch() {
        Calendar start = Calendar.getInstance();
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        setSearchTime(start, null);
    }

    /** The time span to search; a null end searches the whole day of start. */
    public void setSearchTime(Calendar start, Calendar end) {
        // Cloned so the midnight rounding below never changes the caller's Calendar.
        this.startTime = (Calendar) start.clone();
        if (end == null) {
            startTime.set(Calendar.HOUR_OF_DAY, 0);
            startTime.set(Calendar.MINUTE, 0);
            startTime.set(Calendar.SECOND, 0);
            startTime.set(Calendar.MILLISECOND, 0);
            // Example: a start of 14:35 becomes 00:00:00.000 of that day, and the end becomes
            // 23:59:59.999 of that day.
            start = startTime;
            end = (Calendar) start.clone();
            // The day length less 1 ms, 86,399,999, fits in an int.
            end.add(Calendar.MILLISECOND, (int) DAY_MILLIS - 1);
        }
        this.endTime = (Calendar) end.clone();
        // Every result list and both flags are reset under the same lock the searches and getters
        // use.
        synchronized (this) {
            remoteFileList.clear();
            localFileList.clear();
            cloudFileList.clear();
            searched = false;
            searchDone = false;
        }
    }

    public Calendar getStartTime() {
        return startTime;
    }

    public Calendar getEndTime() {
        return endTime;
    }

    /**
     * Returns a copy, so the caller can iterate it while a search replaces the list.
     */
    public synchronized List<RemoteFileInfo> getRemoteFileList() {
        return new ArrayList<RemoteFileInfo>(remoteFileList);
    }

    /** The device's own files (the ones searched over CAS or the LAN SDK). */
    public synchronized List<RemoteFileInfo> getLocalFileList() {
        return new ArrayList<RemoteFileInfo>(remoteFileList);
    }

    public synchronized List<CloudFile> getCloudFileList() {
        return new ArrayList<CloudFile>(cloudFileList);
    }

    public boolean isSearched() {
        return searched;
    }

    public void setSearched() {
        searched = true;
    }

    /** Whether a search has come back (with or without files). */
    public boolean hasSearchResult() {
        return searchDone;
    }

    /**
     * True when either the device list or the cloud list holds a file.
     */
    public synchronized boolean hasRecordFile() {
        return !remoteFileList.isEmpty() || !cloudFileList.isEmpty();
    }

    public void setPlayBackType(int playBackType) {
        this.playBackType = playBackType;
    }

    public void stopSearch() {
        // The field is read once, so the null check and the abort act on the same control.
        RemoteListFileCtrl ctrl = fileCtrl;
        if (ctrl != null) {
            ctrl.abort();
        }
    }

    /** The cloud files of the day; returns 0 or the error code of the failed query. */
    public int searchCloudFile(Calendar start, Calendar end, String deviceSerial, int channelNo) {
        try {
            // Only the start's date is sent, formatted with the US locale. The server's files are
            // then trimmed to those that overlap start..end.
            String date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(start.getTime());
            List<CloudFile> files = RemoteListFileCtrl.searchCloudFiles(deviceSerial, channelNo, date);
            synchronized (this) {
                cloudFileList.clear();
                if (files != null) {
                    for (CloudFile f : files) {
                        // Keeps a file that overlaps the span. Example: a file from 23:50 to 00:10
                        // is kept for a day ending 23:59:59.999, because it stops after the day
                        // starts and starts before the day ends.
                        if (f.getStopMillis() > start.getTimeInMillis() && f.getStartMillis() < end.getTimeInMillis()) {
                            cloudFileList.add(f);
                        }
                    }
                }
                // Sorted by CloudFile's own natural order.
                Collections.sort(cloudFileList);
                searchDone = true;
            }
            // Also returns 0 when the query gave null, leaving the cloud list empty.
            return 0;
        } catch (VideoGoNetSDKException e) {
            // On a failed query the cloud list and searchDone keep their earlier values.
            return e.getErrorCode();
        }
    }

    /** The device's own recordings, searched through CAS. */
    public void searchByCas(DeviceInfoEx device, int channelNo, Calendar start, Calendar end, String deviceSerial)
            throws ErrorCodeException, HCNetSDKException, CASClientSDKException {
        // The control is stored before the search runs, so stopSearch can abort it meanwhile.
        fileCtrl = new RemoteListFileCtrl();
        List<CloudFile> files = fileCtrl.searchRecordFiles(start.getTime(), end.getTime(), device, channelNo, deviceSerial);
        synchronized (this) {
            localFileList.clear();
            remoteFileList.clear();
            if (files != null) {
                // localFileList keeps the CloudFile results, and remoteFileList keeps each one's
                // RemoteFileInfo.
                localFileList.addAll(files);
                for (CloudFile f : files) {
                    remoteFileList.add(f.getRemoteFileInfo());
                }
            }
            sortRemoteFiles();
            searchDone = true;
        }
    }

    /** The device's own recordings, searched over the LAN SDK with the logged-in user. */
    public void searchByNetSdk(int userId, int channel, Calendar start, Calendar end) throws HCNetSDKException {
        HCNetSDK netSdk = HCNetSDK.getInstance();
        int find = netSdk.NET_DVR_FindFile_V30(userId, channel, RemoteListUtil.toNetDvrTime(start),
                RemoteListUtil.toNetDvrTime(end));
        // A negative handle means the search did not open; the error is 330000 plus the SDK's last
        // error.
        if (find < 0) {
            throw new HCNetSDKException("find file fail", 330000 + netSdk.NET_DVR_GetLastError());
        }
        List<RemoteFileInfo> found = new ArrayList<RemoteFileInfo>();
        try {
            // Each call fills a fresh result. Success adds a file, no-file or no-more-file ends
            // the loop, and any other state throws.
            while (true) {
                NET_DVR_FINDDATA_V30 data = new NET_DVR_FINDDATA_V30();
                int state = netSdk.NET_DVR_FindNextFile_V30(find, data);
                if (state == HCNetSDK.NET_DVR_FILE_SUCCESS) {
                    RemoteFileInfo info = new RemoteFileInfo();
                    info.setFileName(data.sFileName);
                    info.setFileSize(data.dwFileSize);
                    info.setStartTime(toCalendar(data.struStartTime));
                    info.setStopTime(toCalendar(data.struStopTime));
                    found.add(info);
                } else if (state == HCNetSDK.NET_DVR_FILE_NOFIND || state == HCNetSDK.NET_DVR_NOMOREFILE) {
                    break;
                } else {
                    throw new HCNetSDKException("find next file fail", 330000 + netSdk.NET_DVR_GetLastError());
                }
            }
        } finally {
            // Closes the find handle whether the loop ended normally or threw.
            netSdk.NET_DVR_FindClose_V30(find);
        }
        // The list is replaced only after the whole search succeeded; a thrown error leaves the
        // earlier list in place.
        synchronized (this) {
            remoteFileList.clear();
            remoteFileList.addAll(found);
            sortRemoteFiles();
            searchDone = true;
        }
    }

    /** PPV devices are searched through the access server, which offers no record search here. */
    public void searchByPpv(int channelNo, Calendar start, Calendar end, DeviceInfoEx device) throws PPVClientException {
        // Always throws, with code 350003.
        throw new PPVClientException("ppv record search not available", 350003);
    }

    private static Calendar toCalendar(com.hikvision.netsdk.NET_DVR_TIME t) {
        Calendar c = Calendar.getInstance();
        // clear() drops the current time's milliseconds, so equal SDK times give equal Calendars.
        // The SDK month is 1-based while Calendar's is 0-based.
        c.clear();
        c.set(t.dwYear, t.dwMonth - 1, t.dwDay, t.dwHour, t.dwMinute, t.dwSecond);
        return c;
    }

    private void sortRemoteFiles() {
        Collections.sort(remoteFileList, new Comparator<RemoteFileInfo>() {
            @Override
            public int compare(RemoteFileInfo a, RemoteFileInfo b) {
                return a.getStartTime().compareTo(b.getStartTime());
            }
        });
    }

    /** The file to play from the given time: the one holding it, else the next (or, backwards, the previous) one. */
    public synchronized RemotePlayBackFile getPlayBackFile(Calendar time, boolean forward) {
        // The spans are in start order, so the loop can stop at the first span that starts after
        // time.
        List<RemotePlayBackFile> files = allFiles();
        if (files.isEmpty()) {
            return null;
        }
        long t = time.getTimeInMillis();
        RemotePlayBackFile before = null;
        for (RemotePlayBackFile f : files) {
            // Inside a span, its start is moved to the requested time so play begins there.
            // Example: with spans 10:00–10:30 and 11:00–11:20, time 10:10 returns the first span
            // starting at 10:10.
            if (f.getStartTime().getTimeInMillis() <= t && t < f.getEndTime().getTimeInMillis()) {
                f.setStartTime((Calendar) time.clone());
                return f;
            }
            if (f.getStartTime().getTimeInMillis() > t) {
                // In a gap, forward gives the next span and backward the one before it (or the
                // next when there is none before). Example: time 10:45 gives 11:00–11:20 forward
                // and 10:00–10:30 backward.
                return forward || before == null ? f : before;
            }
            before = f;
        }
        // After the last span, forward gives null and backward gives the last span.
        return forward ? null : before;
    }

    public synchronized RemotePlayBackFile getFirstPlayBackFile() {
        List<RemotePlayBackFile> files = allFiles();
        return files.isEmpty() ? null : files.get(0);
    }

    /** The device files and then the cloud files, each as a play span, in time order. */
    private List<RemotePlayBackFile> allFiles() {
        // Spans are fresh objects with their own Calendars, so moving a start in getPlayBackFile
        // leaves the stored files untouched.
        List<RemotePlayBackFile> files = new ArrayList<RemotePlayBackFile>();
        for (int i = 0; i < remoteFileList.size(); i++) {
            RemoteFileInfo info = remoteFileList.get(i);
            RemotePlayBackFile f = new RemotePlayBackFile();
            f.setRemoteFileInfo(info);
            // The index is the file's place in its own list.
            f.setIndex(i);
            f.setStartTime((Calendar) info.getStartTime().clone());
            f.setEndTime((Calendar) info.getStopTime().clone());
            files.add(f);
        }
        // Cloud files are used only when the device has none, so the two kinds never share one
        // list.
        if (files.isEmpty()) {
            for (int i = 0; i < cloudFileList.size(); i++) {
                CloudFile c = cloudFileList.get(i);
                RemotePlayBackFile f = new RemotePlayBackFile();
                f.setCloudFile(c);
                f.setIndex(i);
                Calendar s = Calendar.getInstance();
                s.setTimeInMillis(c.getStartMillis());
                Calendar e = Calendar.getInstance();
                e.setTimeInMillis(c.getStopMillis());
                f.setStartTime(s);
                f.setEndTime(e);
                files.add(f);
            }
        }
        Collections.sort(files, new Comparator<RemotePlayBackFile>() {
            @Override
            public int compare(RemotePlayBackFile a, RemotePlayBackFile b) {
                return a.getStartTime().compareTo(b.getStartTime());
            }
        });
        return files;
    }

    // ---- time bar mapping ----

    /** The span the time bar's screen takes (width in portrait, height in landscape). */
    private static float screenSize(int orientation) {
        AppConfig config = AppConfig.getInstance();
        return orientation == Configuration.ORIENTATION_LANDSCAPE ? config.getScreenHeight() : config.getScreenWidth();
    }

    /**
     * The time under the middle of the screen when the time bar (barWidth wide) is scrolled by
     * scrollX; clamped to the searched day.
     */
    public Calendar getTimeForScroll(int scrollX, int orientation, float barWidth) {
        // Example: a 3000 px bar on a 1080 px wide portrait screen gives a 1920 px day, so scrollX
        // 960 is 12 hours after startTime.
        float dayWidth = barWidth - screenSize(orientation);
        // A bar no wider than the screen leaves no day width to divide by.
        if (dayWidth <= 0 || startTime == null) {
            return null;
        }
        // Computed in double, because scrollX times 86,400,000 overflows an int.
        long offset = (long) ((double) scrollX * DAY_MILLIS / dayWidth);
        // Clamped to 0 to (end − start), so a scroll past either end gives the span's first or
        // last time.
        offset = Math.max(0, Math.min(offset, endTime.getTimeInMillis() - startTime.getTimeInMillis()));
        Calendar time = (Calendar) startTime.clone();
        time.setTimeInMillis(startTime.getTimeInMillis() + offset);
        return time;
    }

    /** The scroll position that puts the given time under the middle of the screen. */
    public float getScrollForTime(long timeMillis, int orientation, int barWidth) {
        float dayWidth = barWidth - screenSize(orientation);
        if (dayWidth <= 0 || startTime == null) {
            return 0;
        }
        // Clamped to between 0 and one full day after startTime. Example: 18:00 on the 1920 px day
        // gives 1440.
        long offset = Math.max(0, Math.min(timeMillis - startTime.getTimeInMillis(), DAY_MILLIS));
        return (float) ((double) offset * dayWidth / DAY_MILLIS);
    }
}
