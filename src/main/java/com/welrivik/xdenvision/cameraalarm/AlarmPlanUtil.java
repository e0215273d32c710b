/*
 * Static helpers parse and compare "H:M" time strings and comma-separated day lists for alarm time
 * plans, and one instance method turns a day list into display text through string resources.
 * Times are compared as hour and minute integers, so "7:2" and "07:02" rank the same, though
 * isInRange's equality test works on the raw strings. planOf picks which defence plan the alarm
 * pages edit.
 */
package com.welrivik.xdenvision.cameraalarm;

import android.content.Context;
import android.text.TextUtils;

import com.videogo.camera.CameraInfoEx;
import com.videogo.device.DeviceInfoEx;
import com.videogo.restful.bean.resp.DefencePlanInfo;
import com.welrivik.xdenvision.R;

public final class AlarmPlanUtil {
    /**
     * Holds the application context, not the caller's, so an instance kept by a longer-lived
     * object does not keep an activity alive.
     */
    private Context context;

    public AlarmPlanUtil(Context context){
        this.context = context.getApplicationContext();
    }

    /**
     * The plan the alarm pages edit: the device's under device-level defence, else the camera's.
     * Null when that source holds none.
     */
    static DefencePlanInfo planOf(DeviceInfoEx device, CameraInfoEx camera) {
        // Only the device's flag is tested; the camera's defence info is read solely when it is
        // off, and a null info gives null without calling into it.
        if (device.isDeviceLevelDefence())
            return device.getDefencePlan();
        return camera.getDefenceInfo() == null ? null : camera.getDefenceInfo().getDefencePlan();
    }

    /**
     * 将参数错误的时间转换成正确的时间.例如7:2转换成07:02
     * @param timestr 时间字符串
     * @return
     */
    public static String formatTime(String timestr) {
        if (timestr == null)
            return null;

        // A string without a colon splits into one element and falls through to null; parts after
        // the minutes are ignored, so "7:2:30" gives "07:02".
        String[] time = timestr.split(":");

        if (time != null && time.length > 1) {
            // Non-numeric parts throw NumberFormatException to the caller; values are zero-padded
            // to at least two digits but not range-checked, so "25:70" stays "25:70".
            return String.format("%1$02d:%2$02d", Integer.parseInt(time[0]), Integer.parseInt(time[1]));
        }
        return null;
    }

    /**
     * 根据星期，来确定时间计划重复
     * @param days 逗号分隔的星期，0-6分别表示周一到周日
     * @return
     */
    public final String describeRepeat(String days) {
        String repeat = "";

        // Null and empty both give "".
        if (TextUtils.isEmpty(days)) {
            repeat = "";
        } else if (days.equalsIgnoreCase("0,1,2,3,4,5,6")) {
            repeat = context.getString(R.string.everyday);
        } else if (days.equalsIgnoreCase("0,1,2,3,4")) {
            repeat = context.getString(R.string.workday);
        } else if (days.equalsIgnoreCase("5,6")) {
            repeat = context.getString(R.string.weekend);
        } else {
            StringBuffer weekdays = new StringBuffer();
            String[] day = days.split(",");

            if (day.length > 0) {
                String dayseparator = context.getResources().getString(R.string.day_separator);

                // Example: "0,2" yields the monday name, the separator, then the wednesday name;
                // order follows the input, and a spaced entry such as " 2" fails parseInt and is
                // skipped.
                for (int i = 0; i < day.length; i++) {
                    int d = 0;
                    try {
                        d = Integer.parseInt(day[i]);
                    } catch (NumberFormatException ex) {
                        ex.printStackTrace();
                        continue;
                    }

                    // The separator goes before each accepted entry except the first, so skipped
                    // non-numeric or negative entries leave no stray separator.
                    if (d < 0) {
                        continue;
                    }

                    if (weekdays.length() > 0) {
                        weekdays.append(dayseparator);
                    }

                    String resDayString = "";
                    switch (d) {
                        case 0:
                            resDayString = context.getResources().getString(R.string.monday);
                            break;

                        case 1:
                            resDayString = context.getResources().getString(R.string.tuesday);
                            break;

                        case 2:
                            resDayString = context.getResources().getString(R.string.wednesday);
                            break;

                        case 3:
                            resDayString = context.getResources().getString(R.string.thursday);
                            break;

                        case 4:
                            resDayString = context.getResources().getString(R.string.friday);
                            break;

                        case 5:
                            resDayString = context.getResources().getString(R.string.saturday);
                            break;

                        case 6:
                            resDayString = context.getResources().getString(R.string.sunday);
                            break;

                        default:
                            break;
                    }
                    weekdays.append(resDayString);
                }
            }

            repeat = weekdays.toString();
        }

        return repeat;
    }

    /**
     * 将‘，’分割的字符串转换成int数组
     * 例:"1,2,3,4,5,"  == >  [1,2,3,4,5]
     * @param days
     * @return
     */
    public static int[] parseDays(String days) {
        int[] arrayOfInt = null;
        // Null or "" returns null rather than an empty array, so callers must check for null.
        if ((days != null) && (!"".equals(days))) {
            // String.split drops trailing empty strings, which is why "1,2,3,4,5," gives five
            // ints; an empty middle entry such as "1,,2" throws NumberFormatException.
            String[] arrayOfString = days.split(",");
            if (arrayOfString != null) {
                arrayOfInt = new int[arrayOfString.length];
                for (int i = 0; i <arrayOfString.length; i++)
                    arrayOfInt[i] = Integer.parseInt(arrayOfString[i]);
            }
        }
        return arrayOfInt;
    }

    /**
     * 判断time是否晚于first，并且晚于second或与其相同
     */
    public static boolean isInRange(String time, String first, String second) {
        // isEarlierThan(a, b) is true when b is before a, so this reads: time after first, and
        // time after second or textually equal to it. Example: time "10:00", first "08:00", second
        // "09:30" gives true; second "10:00" is true by equality, but "10:0" fails both tests and
        // gives false.
        return isEarlierThan(time, first) && (isEarlierThan(time, second) || time.equals(second));
    }

    /**
     * 判断other是否晚于time
     * @return 晚于返回去true, 否则返回false
     */
    public static boolean isLaterThan(String time, String other)
    {
        // A null or colon-less string counts as 00:00, so isLaterThan(null, "00:01") is true.
        int i = 0;
        int j = 0;
        String[] arrayOfString1 = null;
        if (time != null)
            arrayOfString1 = time.split(":");
        if ((arrayOfString1 != null) && (arrayOfString1.length > 1))
        {
            i = Integer.parseInt(arrayOfString1[0]);
            j = Integer.parseInt(arrayOfString1[1]);
        }
        String[] arrayOfString2 = null;
        if (other != null)
            arrayOfString2 = other.split(":");

        int k = 0;
        int m = 0;

        if ((arrayOfString2 != null) && (arrayOfString2.length > 1))
        {
            k = Integer.parseInt(arrayOfString2[0]);
            m = Integer.parseInt(arrayOfString2[1]);
        }

        // Strictly later: equal times give false. Example: time "08:30", other "09:00" gives 9 >
        // 8, so true.
        return (k > i) || ((k == i) && (m > j));
    }

    /**
     * 判断other是否早于time
     * @return 早于返回true, 否则false
     */
    private static boolean isEarlierThan(String time, String other) {
        int i = 0;
        int j = 0;
        String[] arrayOfString1 = null;
        if (time != null)
            arrayOfString1 = time.split(":");
        if ((arrayOfString1 != null) && (arrayOfString1.length > 1)) {
            i = Integer.parseInt(arrayOfString1[0]);
            j = Integer.parseInt(arrayOfString1[1]);
        }

        String[] arrayOfString2 = null;
        if (other != null)
            arrayOfString2 = other.split(":");
        int k = 0;
        int m = 0;
        if ((arrayOfString2 != null) && (arrayOfString2.length > 1)) {
            k = Integer.parseInt(arrayOfString2[0]);
            m = Integer.parseInt(arrayOfString2[1]);
        }
        // Mirrors isLaterThan with the comparison reversed; equal times give false here too.
        return (k < i) || ((k == i) && (m < j));
    }
}
