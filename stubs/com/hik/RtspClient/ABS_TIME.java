package com.hik.RtspClient;

/**
 * Stand-in for the native library class com.hik.RtspClient.ABS_TIME: an absolute time of an RTSP playback.
 */
public class ABS_TIME {
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    private int second;

    public void setYear(int v) {
        year = v;
    }

    public void setMonth(int v) {
        month = v;
    }

    public void setDay(int v) {
        day = v;
    }

    public void setHour(int v) {
        hour = v;
    }

    public void setMinute(int v) {
        minute = v;
    }

    public void setSecond(int v) {
        second = v;
    }
}
