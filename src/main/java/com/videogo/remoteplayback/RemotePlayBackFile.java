package com.videogo.remoteplayback;

import com.videogo.restful.bean.resp.CloudFile;

import java.util.Calendar;

/**
 * The part of a recording being played: the device file or the cloud file, where in the list it
 * is, and the span to play.
 */
public class RemotePlayBackFile {
    private RemoteFileInfo remoteFileInfo;
    private CloudFile cloudFile;
    private int index = -1;
    private Calendar startTime;
    private Calendar endTime;

    public RemoteFileInfo getRemoteFileInfo() {
        return remoteFileInfo;
    }

    public void setRemoteFileInfo(RemoteFileInfo remoteFileInfo) {
        this.remoteFileInfo = remoteFileInfo;
    }

    public CloudFile getCloudFile() {
        return cloudFile;
    }

    public void setCloudFile(CloudFile cloudFile) {
        this.cloudFile = cloudFile;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public Calendar getStartTime() {
        return startTime;
    }

    public void setStartTime(Calendar startTime) {
        this.startTime = startTime;
    }

    public Calendar getEndTime() {
        return endTime;
    }

    public void setEndTime(Calendar endTime) {
        this.endTime = endTime;
    }

    public void setStopTime(Calendar stopTime) {
        this.endTime = stopTime;
    }

    /** Where in the file the play starts: the span's start, when it lies after the file's own start. */
    public Calendar getSeekTime() {
        Calendar fileStart = remoteFileInfo != null ? remoteFileInfo.getStartTime() : null;
        if (fileStart == null || startTime == null || startTime.before(fileStart)) {
            return fileStart;
        }
        return startTime;
    }
}
