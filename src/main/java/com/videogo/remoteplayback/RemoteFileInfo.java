package com.videogo.remoteplayback;

import java.util.Calendar;

/**
 * One recording on the device or in the cloud that playback can play: its file, its time span
 * and how it is encrypted.
 */
public class RemoteFileInfo {
    private String fileName;
    private int fileSize;
    private int fileType;
    private Calendar startTime;
    private Calendar stopTime;
    private int crypt;
    private String keyChecksum;
    private String passwordMd5;
    /** 1 = a plain (timed) recording; other values are event (alarm) recordings. */
    private int recordType = 1;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public Calendar getStartTime() {
        return startTime;
    }

    public void setStartTime(Calendar startTime) {
        this.startTime = startTime;
    }

    public Calendar getStopTime() {
        return stopTime;
    }

    public void setStopTime(Calendar stopTime) {
        this.stopTime = stopTime;
    }

    /** The end of the recording (its stop time). */
    public Calendar getEndTime() {
        return stopTime;
    }

    public int getCrypt() {
        return crypt;
    }

    public void setCrypt(int crypt) {
        this.crypt = crypt;
    }

    /** Non-zero when the file is encrypted with the device's key. */
    public int getEncryptFlag() {
        return crypt;
    }

    public String getKeyChecksum() {
        return keyChecksum;
    }

    public void setKeyChecksum(String keyChecksum) {
        this.keyChecksum = keyChecksum;
    }

    /** The checksum of the key the file is encrypted with (the MD5 the password must match). */
    public String getPasswordMd5() {
        return passwordMd5 != null ? passwordMd5 : keyChecksum;
    }

    public int getRecordType() {
        return recordType;
    }
}
