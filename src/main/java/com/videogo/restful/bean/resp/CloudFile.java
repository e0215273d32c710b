/*
 * Describes one cloud-stored recording file, whose fields are tagged with the JSON keys named in
 * NameAlias and whose start and stop times are yyyyMMddHHmmss strings. Each time string is parsed
 * into epoch milliseconds and cached in startMillis or stopMillis, where -1 means not yet parsed.
 * compareTo sorts by that cached start value. copyFrom overwrites one instance with another's
 * data, and getRemoteFileInfo converts the file once into a RemoteFileInfo and keeps that
 * conversion.
 */
package com.videogo.restful.bean.resp;

import com.videogo.remoteplayback.RemoteFileInfo;
import com.videogo.restful.annotation.NameAlias;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 云存储文件信息
 *
 */
public class CloudFile implements Comparable {
    /**
     * 文件ID
     */
    @NameAlias(value = "file_id")
    private String fileId;
    /**
     * 设备序列号
     */
    @NameAlias(value = "dev_serial")
    private String deviceSerial;
    /**
     * 通道号
     */
    @NameAlias(value = "channel_no")
    private int channelNo;

    /**
     * 记录开始时间
     */
    @NameAlias(value = "start_time")
    private String startTime;

    /**
     * 记录结束时间
     */
    @NameAlias(value = "stop_time")
    private String stopTime;

    /**
     * 文件名
     */
    @NameAlias(value = "file_name")
    private String fileName;

    /**
     * 文件类型
     */
    @NameAlias(value = "file_type")
    private int fileType;

    /**
     * 创建时间
     */
    @NameAlias(value = "create_time")
    private String createTime;

    /**
     * 云存储录像类型
     */
    @NameAlias(value = "cloud_type")
    private int cloudType;

    /**
     * 文件大小
     */
    @NameAlias(value = "file_size")
    private int fileSize;

    /**
     * 文件下标
     */
    @NameAlias(value = "file_index")
    private int fileIndex;

    /**
     * 拥有者ID
     */
    @NameAlias(value = "owner_id")
    private int ownerId;

    /**
     * 是否锁定
     */
    @NameAlias(value = "locked")
    private int locked;

    /**
     * 下载文件路径
     */
    @NameAlias(value = "downloadPath")
    private String downloadPath;

    /**
     * 加密校验值
     */
    @NameAlias(value = "key_checksum")
    private String keyChecksum;

    /**
     * The JSON key is videoLong while the field is videoLength; the value stays a string and only
     * copyFrom reads it.
     */
    @NameAlias(value = "videoLong")
    private String videoLength;
    /**
     * 加密
     */
    @NameAlias(value = "crypt")
    private int crypt;

    /**
     * 文件截图
     */
    @NameAlias(value = "coverPic")
    private String coverPicture;

    /**
     * Defaults to true; copyFrom takes over the source's remoteInfo only when this flag is false
     * on the source.
     */
    private boolean enabled = true;
    /**
     * -1 marks a time not yet parsed. The getters parse the matching string on first use, but
     * compareTo reads these fields directly.
     */
    private long startMillis = -1, stopMillis = -1;

    /**
     * priority and remark start unset (-1 and null). copyFrom overwrites them only with set
     * values, so a copy keeps its own when the source has none.
     */
    private int priority = -1;
    private String remark = null;

    /**
     * Filled lazily by getRemoteFileInfo and reused on later calls.
     */
    private RemoteFileInfo remoteInfo = null; // 设备端的转换实体
    public CloudFile() {
        this.crypt = 0;
    }

    /**
     * Orders by the cached start milliseconds: with 1000 here and 2000 in the other file the
     * result is -1, and equal values give 0. A null argument falls through to -1, and an argument
     * that is not a CloudFile throws ClassCastException at the cast.
     */
    @Override
    public int compareTo(Object another) {
        if (this == another) {
            return 0;
        }
        CloudFile file = (CloudFile) another;
        if (file != null && this.startMillis > file.startMillis) {
            return 1;
        } else if (file != null && this.startMillis == file.startMillis) {
            return 0;
        } else {
            return -1;
        }
    }

    public final String getDownloadPath() {
        return downloadPath;
    }

    public final String getFileId() {
        return fileId;
    }

    public final void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public final String getDeviceSerial() {
        return deviceSerial;
    }

    public final int getChannelNo() {
        return channelNo;
    }

    public final void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public final String getFileName() {
        return fileName;
    }

    public final void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public final String getStartTime() {
        return startTime;
    }

    public final void setStartTime(String startTime) {
        this.startTime = startTime;
        // Parsing here keeps the cached millisecond value in step with each string set through
        // this method; setStopTime does the same for the stop time.
        startMillis = parseTime(startTime).getTimeInMillis();
    }

    public final String getStopTime() {
        return stopTime;
    }

    /** startTime read as a new Calendar (yyyyMMddHHmmss, default time zone); the caller may change it. */
    public final Calendar getStartCalendar() {
        return parseTime(startTime);
    }

    /** stopTime read as a new Calendar (yyyyMMddHHmmss, default time zone); the caller may change it. */
    public final Calendar getStopCalendar() {
        return parseTime(stopTime);
    }

    public final void setStopTime(String stopTime) {
        this.stopTime = stopTime;
        stopMillis = parseTime(stopTime).getTimeInMillis();
    }

    public final void setRemark(String remark) {
        this.remark = remark;
    }

    public final int getFileSize() {
        return fileSize;
    }

    public final void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public final String getKeyChecksum() {
        return keyChecksum;
    }

    public final void setKeyChecksum(String keyChecksum) {
        this.keyChecksum = keyChecksum;
    }

    public final String getCoverPicture() {
        return coverPicture;
    }

    public final int getCrypt() {
        return crypt;
    }

    public final void setCrypt(int crypt) {
        this.crypt = crypt;
    }

    public final boolean getEnabled() {
        return this.enabled;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Parses startTime lazily while the cache still holds -1, for example when the string was
     * assigned without setStartTime, and keeps the result for later calls.
     */
    public final long getStartMillis() {
        if (startMillis == -1) {
            startMillis = parseTime(startTime).getTimeInMillis();
        }
        return startMillis;
    }

    /**
     * Changes only the cached number and leaves startTime as it was. getStartCalendar and
     * getRemoteFileInfo parse the string, so they can then report a different instant than
     * getStartMillis.
     */
    public final void setStartMillis(long startMillis) {
        this.startMillis = startMillis;
    }

    public final long getStopMillis() {
        if (stopMillis == -1) {
            stopMillis = parseTime(stopTime).getTimeInMillis();
        }
        return stopMillis;
    }

    public final void setStopMillis(long stopMillis) {
        this.stopMillis = stopMillis;
    }

    public final int getPriority() {
        return this.priority;
    }

    public final void setPriority(int priority) {
        this.priority = priority;
    }

    /**
     * f must be non-null. Start and stop strings go through the setters, then the millis are taken
     * from f's getters, so values f set directly with setStartMillis or setStopMillis win over the
     * re-parsed strings.
     */
    public final void copyFrom(CloudFile f) {
        this.fileId = f.fileId;
        this.deviceSerial = f.deviceSerial;
        this.channelNo = f.channelNo;
        this.fileType = f.fileType;
        this.fileName = f.fileName;
        this.setStartTime(f.startTime);
        this.setStopTime(f.stopTime);
        this.fileSize = f.fileSize;
        this.createTime = f.createTime;
        this.cloudType = f.cloudType;
        this.keyChecksum = f.keyChecksum;
        this.coverPicture = f.coverPicture;
        this.downloadPath = f.downloadPath;
        this.fileIndex = f.fileIndex;
        this.ownerId = f.ownerId;
        this.locked = f.locked;
        this.crypt = f.crypt;
        this.videoLength = f.videoLength;
        this.enabled = f.enabled;
        this.startMillis = f.getStartMillis();
        this.stopMillis = f.getStopMillis();
        if (f.priority != -1) {
            this.priority = f.priority;
        }
        if (f.remark != null) {
            this.remark = f.remark;
        }
        // A disabled source hands over its RemoteFileInfo, building one first if it had none. When
        // the source is enabled, this object keeps whatever remoteInfo it had already cached.
        if (!f.enabled) {
            remoteInfo = f.getRemoteFileInfo();
        }
    }

    private static Calendar parseTime(final String time) {
        // A new formatter is made per call because SimpleDateFormat holds mutable state and is not
        // thread-safe. The pattern reads 14 digits as year, month, day, hour, minute and second in
        // the default time zone.
        final SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = null;
        try {
            date = format.parse(time);
        } catch (final ParseException e) {
            e.printStackTrace();
        }
        // Calendar.getInstance uses the same default time zone as the formatter, so the calendar
        // names the instant the string gives in local time.
        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    /**
     * Built on the first call from the current fields, with start and stop parsed from the strings
     * rather than the cached millis. Later changes to this file do not reach the cached object.
     */
    public final RemoteFileInfo getRemoteFileInfo() {
        if (remoteInfo == null) {
            remoteInfo = new RemoteFileInfo();
            remoteInfo.setFileName(fileName);
            remoteInfo.setFileSize(fileSize);
            remoteInfo.setFileType(fileType);
            remoteInfo.setStartTime(parseTime(startTime));
            remoteInfo.setStopTime(parseTime(stopTime));
            remoteInfo.setCrypt(crypt);
            remoteInfo.setKeyChecksum(keyChecksum);
        }
        return remoteInfo;
    }
}
