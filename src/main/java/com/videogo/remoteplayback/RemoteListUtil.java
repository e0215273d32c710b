/*
 * Helpers for remote playback: formatting durations and cloud-style timestamps, converting a
 * Calendar into the two SDK time structs, building a play URL, and choosing which of a device's
 * encryption keys matches a file checksum. Localized am, pm, month and day strings are read once
 * from the app context when the class loads.
 */
package com.videogo.remoteplayback;

import android.text.TextUtils;

import com.hik.RtspClient.ABS_TIME;
import com.hikvision.netsdk.NET_DVR_TIME;
import com.videogo.device.DeviceInfoEx;
import com.videogo.util.AppConfig;
import com.videogo.util.MD5Util;
import com.renririx.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class RemoteListUtil {

    /**
     * All static fields resolve at class load, so AppConfig must already have its context before
     * this class is first used.
     */
    private static AppConfig sdk = AppConfig.getInstance();

    private static final String pmText = sdk.getContext().getResources().getString(R.string.pm);
    
    private static final String amText = sdk.getContext().getResources().getString(R.string.am);
    
    private static final String monthText = sdk.getContext().getResources().getString(R.string.month);
    private static final String dayText = sdk.getContext().getResources().getString(R.string.day);

    /**
     * Splits seconds into whole minutes and leftover seconds, then pads each part to two digits.
     * From 59 minutes up, hours are split out: 3725 gives 62 minutes and 5 seconds, then 1 hour 2
     * minutes, so 01:02:05. Below that the hour part is fixed at 00: 125 gives 00:02:05. A 24-hour
     * result prints 00 for the hour, and negative parts print as 00.
     */
    public static String formatDuration(int seconds) {

        int totalMinute = seconds / 60;
        int subSecond = seconds % 60;
        
        String duration;
        if (totalMinute >= 59) {
            int hour = totalMinute / 60;
            int minu = totalMinute % 60;
            String tempHour = "";
            if (hour < 10) {
                if (hour > 0) {
                    tempHour = "0" + hour;
                } else {
                    tempHour = "00";
                }
                
            } else if (hour == 24) {
                tempHour = "00";
            }else {
                tempHour = String.valueOf(hour);
            }
            String tempMin = "";
            if (minu < 10) {
                if (minu > 0) {
                    tempMin = "0" + minu;
                } else {
                    tempMin = "00";
                }
            } else {
                tempMin = String.valueOf(minu);
            }
            String sec = "";
            if (subSecond < 10) {
                if (subSecond > 0) {
                    sec = "0" + subSecond;
                } else {
                    sec = "00";
                }
            } else {
                sec = String.valueOf(subSecond);
            }
            duration = tempHour + ":" + tempMin + ":" + sec;
        } else {
            String tempMin = "";
            if (totalMinute < 10) {
                if (totalMinute > 0) {
                    tempMin = "0" + totalMinute;
                } else {
                    tempMin = "00";
                }
            } else {
                tempMin = String.valueOf(totalMinute);
            }
            String sec = "";
            if (subSecond < 10) {
                if (subSecond > 0) {
                    sec = "0" + subSecond;
                } else {
                    sec = "00";
                }
            } else {
                sec = String.valueOf(subSecond);
            }
            duration = "00:" + tempMin + ":" + sec;
        }
        return duration;
    }
    
    /**
     * Same yyyyMMddTHHmmssZ form as the record search strings, using the default time zone.
     */
    public static String formatCloudTime(Calendar time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd,HHmmss.");
        return sdf.format(time.getTime()).replace(',', 'T').replace('.', 'Z');
    }
    
    /**
     * Calendar months are zero-based, so one is added; hours come from the 24-hour field.
     */
    public static ABS_TIME toAbsTime(Calendar time) {
        ABS_TIME begin = new ABS_TIME();
        begin.setYear(time.get(Calendar.YEAR));
        begin.setMonth(time.get(Calendar.MONTH) + 1);
        begin.setDay(time.get(Calendar.DAY_OF_MONTH));
        begin.setHour(time.get(Calendar.HOUR_OF_DAY));
        begin.setMinute(time.get(Calendar.MINUTE));
        begin.setSecond(time.get(Calendar.SECOND));
        return begin;
    }
    
    /**
     * Same field mapping as toAbsTime, written into public fields instead of setters.
     */
    public static NET_DVR_TIME toNetDvrTime(Calendar time) {
        NET_DVR_TIME begin = new NET_DVR_TIME();
        begin.dwYear = time.get(Calendar.YEAR);
        begin.dwMonth = time.get(Calendar.MONTH) + 1;
        begin.dwDay = time.get(Calendar.DAY_OF_MONTH);
        begin.dwHour = time.get(Calendar.HOUR_OF_DAY);
        begin.dwMinute = time.get(Calendar.MINUTE);
        begin.dwSecond = time.get(Calendar.SECOND);
        return begin;
    }

    /**
     * Parameters are appended with a leading ampersand, so the base should already carry a query
     * part. The x=400 pair is always added; decodekey with key follows only when checkKey is
     * non-empty.
     */
    public static String buildPlayUrl(String base, String checkKey, String key) {
        StringBuilder url = new StringBuilder(base);
        if (!TextUtils.isEmpty(checkKey)) {
            url.append("&x=400");
            url.append("&decodekey=");
            url.append(key);
        } else {
            url.append("&x=400");
        }
        return url.toString();
    }

    /**
     * Returns the current key when its double MD5 equals the checksum, ignoring case; otherwise
     * the old key if it is non-empty and its double MD5 matches; otherwise null. A null device or
     * empty checksum returns null at once.
     */
    public static String matchDeviceKey(DeviceInfoEx deviceinfo, String checkSum) {
        String key = null;
        if (deviceinfo == null || TextUtils.isEmpty(checkSum))
            return key;

        key = deviceinfo.getEncryptKey();
        String key_md5 = MD5Util.md5(MD5Util.md5(key));
        String old_key = deviceinfo.getOldEncryptKey();
        String old_key_md5 = MD5Util.md5(MD5Util.md5(old_key));
        if (TextUtils.isEmpty(key) || !key_md5.equalsIgnoreCase(checkSum)) {
            if (!TextUtils.isEmpty(old_key) && old_key_md5.equalsIgnoreCase(checkSum)) {
                key = old_key;
            } else {
                key = null;
            }
        }
        return key;
    }
}
