package com.videogo.devicemgt.storage;

/**
 * One storage medium of a device (a disk or an SD card) as the storage screen lists it: its name,
 * its state (one character of the device's disk status: '0' normal, '1' abnormal, '2' not
 * formatted, '3' formatting, '9' none) and, while formatting, the percent done.
 */
public class Storage {
    private final String name;
    private char status;
    private int formatProgress;

    public Storage(String name, char status) {
        this.name = name;
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public char getStatus() {
        return status;
    }

    public int getFormatProgress() {
        return formatProgress;
    }

    public void setFormatProgress(int formatProgress) {
        this.formatProgress = formatProgress;
    }
}
