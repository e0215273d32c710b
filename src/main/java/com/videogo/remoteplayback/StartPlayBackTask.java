/*
 * Runs one start of remote playback on a worker thread, driving the RemotePlayBackManager from
 * file search to a playing stream. It sets STARTING, searches once per RemoteFileSearch, picks a
 * file and clamps it to the requested window, checks the device password and cloud file details,
 * waits for a surface, then starts playback and reports statistics. Every exit other than success
 * sets STOPPED and most post a code to the manager's handler; abort is rechecked between the slow
 * steps.
 */
package com.videogo.remoteplayback;

import android.text.TextUtils;

import com.videogo.device.DeviceInfoEx;
import com.videogo.exception.VideoGoException;
import com.videogo.remoteplayback.RemotePlayBackHelper.PlayMode;
import com.videogo.report.playback.PlayBackReportInfo;
import com.videogo.restful.bean.req.InfoPlay;
import com.videogo.restful.bean.resp.CloudFile;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.util.LogUtil;

import java.util.Calendar;

final class StartPlayBackTask implements Runnable {

    final RemotePlayBackHelper helper;
    final RemotePlayBackManager task;
    final DeviceInfoEx device;
    /**
     * Key used for the password check; whether it is empty also sets the reported video count.
     */
    final String key;
    final Calendar startTime;
    final Calendar endTime;
    /**
     * Direction passed to the file search when a start time picks the file.
     */
    final boolean forward;
    
    StartPlayBackTask(RemotePlayBackHelper helper, RemotePlayBackManager task, DeviceInfoEx device, String key,
                      Calendar startTime, Calendar endTime, boolean forward) {
        this.helper = helper;
        this.task = task;
        this.device = device;
        this.key = key;
        this.startTime = startTime;
        this.endTime = endTime;
        this.forward = forward;
    }

    @Override
    public final void run() {
        // A manager that is already starting, playing or stopping is left alone, so repeated start
        // requests don't run twice; any other status proceeds.
        if (task.getStatus() == PlayMode.STARTING
                || task.getStatus() == PlayMode.PLAYING
                || task.getStatus() == PlayMode.STOPPING) {
            return;
        }
        task.setStatus(PlayMode.STARTING);
        LogUtil.infoLog("RemotePlayBackHelper", "startRemotePlayBackTask: " + task + " Thread start!");
        
        if (task.isAborted()) {
            task.setStatus(PlayMode.STOPPED);
            LogUtil.infoLog("RemotePlayBackHelper", "startRemotePlayBackTask: " + task + " Thread exist!");
            return;
        }
        
        long start = System.currentTimeMillis();
        RemoteFileSearch search = task.getFileSearch();
        // The search runs only once per search object; later starts reuse its results.
        if (!search.isSearched()) {
            InfoPlay r = new InfoPlay();
            int code = 0;
            try {
                // A false return stops quietly, with no handler message.
                if (!helper.searchFile(task, device, task.getCameraInfo().getChannelNo(), search.getStartTime(),
                        search.getEndTime(), key, r)) {
                    task.setStatus(PlayMode.STOPPED);
                    return;
                }
                search.setSearched();
                LogUtil.debugLog("RemotePlayBackHelper","search succeed");
            }
            catch (VideoGoException e) {
                code = e.getErrorCode();
                // A failed search is tolerated when earlier results exist; otherwise code 212
                // carries the error code.
                if (!search.hasSearchResult()) {
                    task.setStatus(PlayMode.STOPPED);
                    RemotePlayBackHelper.sendMessageWithArg1(task.getHandler(), 212, e.getErrorCode());
                    LogUtil.infoLog("RemotePlayBackHelper", "startRemotePlayBackTask: "
                            + task + " Thread exist!");
                    return;
                }
            }
            catch (Exception e) {
                if (!search.hasSearchResult()) {
                    task.setStatus(PlayMode.STOPPED);
                    RemotePlayBackHelper.sendMessageWithArg1(task.getHandler(), 212, 0);
                    return;
                }
            }
            finally {
                // Runs on every exit from the search, early returns included, recording a query
                // task of type 24 when no detail came back and 23 otherwise, with the caught error
                // code or 0.
                String detail = r.getDetail();
                helper.addQueryRequestTask(TextUtils.isEmpty(detail) ? 24 : 23, code, device, detail);
            }
        }
        
        if (task.isAborted()) {
            task.setStatus(PlayMode.STOPPED);
            LogUtil.infoLog("RemotePlayBackHelper", "startRemotePlayBackTask: " + task + " Thread exist!");
            return;
        }

        if (!search.hasRecordFile()) {
            LogUtil.debugLog("RemotePlayBackHelper","search has no record file");
            task.setStatus(PlayMode.STOPPED);
            RemotePlayBackHelper.sendMessageWithArg1(task.getHandler(), 213, 0);
            LogUtil.infoLog("RemotePlayBackHelper", "startRemotePlayBackTask: " + task + " Thread exist!");
            return;
        }
        
        // Rejects windows shorter than one second: a start at 10:00:00.500 and an end at
        // 10:00:01.400 gives 10:00:01.500, past the end, so code 201 is sent.
        if ((this.startTime != null) && (this.endTime != null)
                && (this.startTime.getTimeInMillis() + 1000 > this.endTime.getTimeInMillis())) {
            task.setStatus(PlayMode.STOPPED);
            RemotePlayBackHelper.sendMessageWithArg1(task.getHandler(), 201, 0);
            LogUtil.infoLog("RemotePlayBackHelper", "startRemotePlayBackTask: " + task + " Thread exist!");
            return;
        }
        
        RemotePlayBackFile file;
        if (this.startTime != null)
            file = search.getPlayBackFile(startTime, forward);
        else
            file = search.getFirstPlayBackFile();
        task.setFileInfo(file, search.getLocalFileList(), search.getCloudFileList());
        // Clamps to the overlap of the request and the file: a file from 10:00 to 10:30 with a
        // request from 10:10 to 11:00 plays 10:10 to 10:30. The clamped range is written back into
        // the file.
        Calendar fileStart = (startTime != null && startTime.getTimeInMillis() >= file.getStartTime()
                .getTimeInMillis()) ? startTime : file.getStartTime();
        Calendar fileEnd = (endTime != null && endTime.getTimeInMillis() <= file.getEndTime()
                .getTimeInMillis()) ? endTime : file.getEndTime();
        file.setStartTime(fileStart);
        file.setEndTime(fileEnd);
        // Stops when the manager's time offset pushes the start past the end; code 213 if an end
        // time was requested, 201 otherwise.
        if (fileStart.getTimeInMillis() + task.getTimeOffset() > fileEnd.getTimeInMillis()) {
            task.setStatus(PlayMode.STOPPED);
            RemotePlayBackHelper.sendMessageWithArg1(task.getHandler(), endTime != null
                    ? 213
                    : 201, 0);
            LogUtil.infoLog("RemotePlayBackHelper", "startRemotePlayBackTask: " + task + " Thread exist!");
            return;
        }
        // Code 211 carries the milliseconds spent since the run began, search included.
        long cost = System.currentTimeMillis() - start;
        RemotePlayBackHelper.sendMessageWithObj(task.getHandler(), 211, cost);
        RemoteFileInfo fileInfo = file.getRemoteFileInfo();
        CloudFile cloudFile = file.getCloudFile();
        // A failed password check posts 207 with the local file info when present, else the cloud
        // file.
        if (!helper.checkDevicePassword(device, key, fileInfo, cloudFile)) {
            task.setStatus(PlayMode.STOPPED);
            RemotePlayBackHelper.sendMessageWithObj(task.getHandler(), 207,
                    fileInfo != null ? fileInfo : cloudFile);
            LogUtil.infoLog("RemotePlayBackHelper", "startRemotePlayBackTask: " + task + " Thread exist!");
            return;
        }

         // A cloud-only file without a download path gets its details fetched first; -1 maps to
         // 213, other nonzero codes to 212 with that code.
         if (fileInfo==null && cloudFile != null && TextUtils.isEmpty(cloudFile.getDownloadPath())) {
             int errorCode = task.getPlayController().searchCloudFileInfo(cloudFile, device.getDeviceSerial());
             if (errorCode != 0) {
                task.setStatus(PlayMode.STOPPED);
                if (errorCode == -1) {
                    RemotePlayBackHelper.sendMessageWithArg1(task.getHandler(), 213, 0);
                } else {
                    RemotePlayBackHelper.sendMessageWithArg1(task.getHandler(), 212, errorCode);
                }
                LogUtil.infoLog("RemotePlayBackHelper", "startFilePlayBackTask: "
                        + task + " Thread exist!");
                return;
            } 
        }

        // Polls every 50 ms until a surface is set or the task is aborted; there is no time limit.
        while (task.getPlaySurface() == null && !task.isAborted()) {
            LogUtil.errorLog("RemotePlayBackHelper", "watting for surfaceview not create,isAbort:" + task.isAborted());
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        if (task.isAborted()) {
            task.setStatus(PlayMode.STOPPED);
            LogUtil.infoLog("RemotePlayBackHelper", "startRemotePlayBackTask: " + task + " Thread exist!");
            return;
        }

        RemotePlayBackHelper.sendMessageWithArg1(task.getHandler(), 214, 0);

        task.setStartTime();
        try {
            task.startPlay();
            LogUtil.debugLog("RemotePlayBackHelper","play success");
            task.setStatus(PlayMode.PLAYING);
            RemotePlayBackHelper.sendMessageWithArg1(task.getHandler(), 216, 0);
        }
        catch (VideoGoException e) {
            e.printStackTrace();
            task.setStatus(PlayMode.STOPPED);
            RemotePlayBackHelper.sendMessageWithArg1(task.getHandler(), 205, e.getErrorCode());
        }
        catch (Exception e) {
            e.printStackTrace();
            task.setStatus(PlayMode.STOPPED);
            RemotePlayBackHelper.sendMessageWithArg1(task.getHandler(), 205, 0);
        } finally {
            // Runs after both success and failure: marks the data time, counts one video when a
            // key was given, and reports stats; a reporting failure is only logged.
            PlayBackReportInfo info = task.getPlayBackReportInfo();
            info.markDataTime();
            info.setVideoCount(TextUtils.isEmpty(key) ? 0 : 1);
            try {
                task.reportVideoStat();
            } catch (VideoGoNetSDKException e) {
                LogUtil.debugLog("RemotePlayBackHelper", "reportVideoStat fail:" + e.getErrorCode());
            }
            LogUtil.infoLog("RemotePlayBackHelper",
                    "startRemotePlayBackTask: " + task + " Thread exist!");
        }
    }
}
