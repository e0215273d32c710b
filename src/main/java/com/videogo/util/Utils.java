/*
 * Static helpers shared across the SDK layer: toasts, dp and pixel conversion, video-area sizing,
 * text checks, audio volume, time and size formatting, and app and session state. Two static
 * fields carry state between calls. toast keeps the last shown toast so that the next one replaces
 * it. startedActivity is set by onActivityStart, cleared by onActivityStop, and read first by
 * isAppOnForeground. The login and logout helpers forward to the AppConfig instance and to the
 * device and camera managers.
 */
package com.videogo.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Helpers of the SDK layer: toasts, sizes, time text, app state.
 */
public class Utils {
    /**
     * Shared by getCurrentTime, formatCalendar and the first form tried by parseCalendar, so text
     * from formatCalendar parses back.
     */
    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    /**
     * Four dot-separated parts, each 0 to 255 with no leading zero: a part such as "256" or "01"
     * fails.
     */
    private static final Pattern IP_PATTERN = Pattern.compile(
            "^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");
    /**
     * An optional minus sign, then digits only; "+5", "1.0" and " 5" all fail.
     */
    private static final Pattern NUMERIC_PATTERN = Pattern.compile("^-?\\d+$");

    /**
     * Only the most recent toast is kept, so a new one cancels the old one before it shows.
     */
    private static Toast toast;
    /**
     * Written only by onActivityStart and onActivityStop.
     */
    private static Activity startedActivity;

    // ---- toasts

    public static void showToast(Context context, CharSequence text) {
        // A null context or null or empty text shows nothing.
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        if (toast != null) {
            toast.cancel();
        }
        // Uses the application context when there is one, so the toast does not hold on to the
        // caller's context.
        toast = Toast.makeText(context.getApplicationContext() != null ? context.getApplicationContext() : context,
                text, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showToast(Context context, int resId) {
        if (context != null) {
            showToast(context, context.getString(resId));
        }
    }

    /** Toast of the text with the error code after it; code 0 shows the text alone. */
    public static void showToast(Context context, int resId, int errorCode) {
        if (context != null) {
            showToast(context, withCode(context.getString(resId), errorCode));
        }
    }

    static String withCode(String text, int errorCode) {
        // Text "Failed" with code 12 gives "Failed (12)".
        return errorCode != 0 ? text + " (" + errorCode + ")" : text;
    }

    // ---- sizes

    public static int dip2px(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest value for non-negative input: 11 dp
        // at density 1.5 is 16.5 + 0.5, which gives 17 px.
        return (int) (dp * scale + 0.5f);
    }

    public static int px2dip(Context context, float px) {
        float scale = context.getResources().getDisplayMetrics().density;
        // The same rounding in reverse: 17 px at density 1.5 is 11.33 + 0.5, which gives 11 dp.
        return (int) (px / scale + 0.5f);
    }

    /**
     * Size of the video area: the full width at the given ratio in portrait, the whole screen in
     * landscape, kept inside the free space.
     */
    public static RelativeLayout.LayoutParams getPlayViewLayoutParams(float ratio, int orientation, int screenWidth,
            int defaultHeight, int freeWidth, int freeHeight) {
        int width;
        int height;
        // ratio is height over width: in portrait a screen 1080 px wide at ratio 0.5625 gives a
        // view 607 px tall (607.5 truncated).
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            width = screenWidth;
            // A ratio of 0 or less falls back to defaultHeight.
            height = ratio > 0 ? (int) (screenWidth * ratio) : defaultHeight;
        } else {
            width = freeWidth;
            height = freeHeight;
            // Landscape fills the free area and narrows the width when the ratio calls for it: a
            // free area of 2000x1000 at ratio 0.5625 gives 1000 / 0.5625 = 1777, which is below
            // 2000, so the view is 1777x1000.
            if (ratio > 0 && (int) (freeHeight / ratio) < freeWidth) {
                width = (int) (freeHeight / ratio);
            }
        }
        // Caps the height to the free space in both orientations; a freeHeight of 0 or less turns
        // the cap off.
        if (freeHeight > 0 && height > freeHeight) {
            height = freeHeight;
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        // Centering splits any leftover space evenly around the view.
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        return params;
    }

    // ---- windows

    /** Screens with input fields: the window resizes for the keyboard, which starts hidden. */
    public static void setupWindow(Window window) {
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                    | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
    }

    public static void initWindow(Window window) {
        // Another name for setupWindow.
        setupWindow(window);
    }

    // ---- text

    public static boolean isEmpty(String text) {
        // Whitespace-only text and the literal text "null" also count as empty.
        return text == null || text.trim().length() == 0 || "null".equals(text);
    }

    public static boolean isIpAddress(String text) {
        return text != null && IP_PATTERN.matcher(text).matches();
    }

    public static boolean isNumeric(String text) {
        return text != null && NUMERIC_PATTERN.matcher(text).matches();
    }

    public static int getEncodedLength(String text, String charset) {
        if (text == null) {
            return 0;
        }
        try {
            // Counts bytes in the named charset, so a character outside ASCII takes 2 to 4 bytes
            // in UTF-8; an unknown charset falls back to the char count.
            return text.getBytes(charset).length;
        } catch (UnsupportedEncodingException e) {
            return text.length();
        }
    }

    public static String substringBetween(String text, String open, String close) {
        if (text == null || open == null || close == null) {
            return null;
        }
        int start = text.indexOf(open);
        if (start == -1) {
            return null;
        }
        // close is searched only after the end of the first open: "a[b]c[d]" with "[" and "]"
        // gives "b".
        int end = text.indexOf(close, start + open.length());
        if (end == -1) {
            return null;
        }
        return text.substring(start + open.length(), end);
    }

    public static byte[] copyBytes(byte[] data, int length) {
        byte[] copy = new byte[length];
        // The copy is always exactly length bytes: shorter data leaves zeros at the end, and
        // longer data is cut off.
        System.arraycopy(data, 0, copy, 0, Math.min(length, data.length));
        return copy;
    }

    /** Volume 0..100 of 16-bit little-endian PCM samples (bytesPerSample 2) or 8-bit samples. */
    public static int calculateVolume(byte[] data, int bytesPerSample) {
        if (data == null || data.length == 0) {
            return 0;
        }
        double sum = 0;
        int count = 0;
        if (bytesPerSample == 2) {
            // Samples are read as little-endian signed 16-bit values; a trailing odd byte is
            // skipped.
            for (int i = 0; i + 1 < data.length; i += 2) {
                // The low byte is masked to 0..255, the high byte stays signed and is shifted up,
                // and the short cast keeps the sign.
                int sample = (short) ((data[i] & 0xff) | (data[i + 1] << 8));
                sum += (double) sample * sample;
                count++;
            }
        } else {
            for (int i = 0; i < data.length; i++) {
                int sample = data[i];
                // An 8-bit sample is scaled by 256 (65536 once squared) so it sits on the same
                // range as a 16-bit sample.
                sum += (double) sample * sample * 65536;
                count++;
            }
        }
        // Reached only with a single byte and bytesPerSample 2.
        if (count == 0) {
            return 0;
        }
        double rms = Math.sqrt(sum / count);
        // Near-silence below RMS 1 reads as 0, which also keeps the logarithm away from tiny
        // values.
        if (rms < 1) {
            return 0;
        }
        // A full-scale RMS of 32768 gives 0 + 90 = 90, which maps to 100; an RMS of 3277 gives
        // about -20 + 90 = 70, which maps to 77; the result is clamped to 0..100.
        double db = 20 * Math.log10(rms / 32768.0) + 90;
        return (int) Math.max(0, Math.min(100, db * 100 / 90));
    }

    // ---- time

    public static String getCurrentTime() {
        // A new SimpleDateFormat is made on each call because the class keeps parse state and is
        // not thread-safe.
        return new SimpleDateFormat(TIME_FORMAT, Locale.US).format(new Date());
    }

    /** "yyyy-MM-dd HH:mm:ss" (or "yyyyMMddTHHmmss") to a Calendar; null when it does not parse. */
    public static Calendar parseCalendar(String time) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        // The order matters: parse reads from the start and may leave trailing text unread, so the
        // date-only form comes last; placed first, it would accept a full timestamp and drop the
        // time.
        String[] formats = {TIME_FORMAT, "yyyyMMdd'T'HHmmss", "yyyyMMddHHmmss", "yyyy-MM-dd"};
        for (String format : formats) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.US);
                // Non-lenient, so an out-of-range field such as month 13 fails instead of rolling
                // over into the next year.
                sdf.setLenient(false);
                Date date = sdf.parse(time);
                Calendar calendar = Calendar.getInstance();
                // Both the parser and the Calendar use the default time zone.
                calendar.setTime(date);
                return calendar;
            } catch (ParseException e) {
                // try the next form
            }
        }
        return null;
    }

    public static Calendar convertToCalendar(String time) {
        Calendar calendar = parseCalendar(time);
        // Unparsable or empty text gives the current time instead of null.
        return calendar != null ? calendar : Calendar.getInstance();
    }

    public static long parseTimeInMillis(String time) {
        Calendar calendar = parseCalendar(time);
        // Unparsable or empty text gives 0.
        return calendar == null ? 0L : calendar.getTimeInMillis();
    }

    public static String formatCalendar(Calendar calendar) {
        if (calendar == null) {
            // A null calendar gives empty text.
            return "";
        }
        return new SimpleDateFormat(TIME_FORMAT, Locale.US).format(calendar.getTime());
    }

    /** Seconds as "mm:ss", or "hh:mm:ss" from an hour up. */
    public static String formatSeconds(int seconds) {
        // 3725 s gives h 1, m 2, s 5, so "01:02:05"; 125 s gives "02:05".
        int h = seconds / 3600;
        int m = seconds % 3600 / 60;
        int s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    /** A delay in seconds as text: "30s", "2min", "1min30s". */
    public static String formatDelayTime(int seconds) {
        // 90 gives "1min30s", 120 gives "2min" and 45 gives "45s".
        int m = seconds / 60;
        int s = seconds % 60;
        if (m == 0) {
            return s + "s";
        }
        return s == 0 ? m + "min" : m + "min" + s + "s";
    }

    /** A byte count as text in B, KB, MB or GB. */
    public static String formatSize(long bytes) {
        // The thresholds are powers of 1024, so 1536 bytes gives "1.50KB"; DecimalFormat follows
        // the default locale, so the decimal separator can be a comma.
        DecimalFormat df = new DecimalFormat("0.00");
        if (bytes < 1024) {
            return bytes + "B";
        } else if (bytes < 1024L * 1024) {
            return df.format(bytes / 1024.0) + "KB";
        } else if (bytes < 1024L * 1024 * 1024) {
            return df.format(bytes / (1024.0 * 1024)) + "MB";
        }
        return df.format(bytes / (1024.0 * 1024 * 1024)) + "GB";
    }

    /** Download progress as "done/total". */
    public static String formatDownloadProgress(long done, long total) {
        // Each side is scaled on its own, so the two units can differ, as in "512.00KB/1.50MB".
        return formatSize(done) + "/" + formatSize(total);
    }

    // ---- app state

    /** True while one of this app's screens is started (between onStart and onStop). */
    public static boolean isAppOnForeground(Context context) {
        // A started screen that is not finishing answers at once; otherwise the running processes
        // are checked.
        if (startedActivity != null && !startedActivity.isFinishing()) {
            return true;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Counts only a process whose name equals the package name exactly and whose
            // importance is foreground.
            if (process.processName.equals(packageName)
                    && process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    public static void onActivityStart(Activity activity) {
        startedActivity = activity;
    }

    public static void onActivityStop(Activity activity) {
        // Clears the field only when the stopping screen is the recorded one: if B starts before A
        // stops, A's stop leaves B in place.
        if (startedActivity == activity) {
            startedActivity = null;
        }
    }

    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        // Looks at no more than 100 running services and compares full class names exactly.
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(100);
        if (services == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : services) {
            if (info.service.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }

    public static void clearNotifications(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            // Cancels every notification this app has shown.
            nm.cancelAll();
        }
    }

    /** Before a new login is stored: the logging-out state of the last session ends. */
    public static void onLoginSuccess() {
        AppConfig config = AppConfig.getInstance();
        if (config != null) {
            // afterLogin runs before onLoginSuccess; when there is no AppConfig instance, both are
            // skipped.
            config.afterLogin();
            config.onLoginSuccess();
        }
    }

    /** At logout: the notifications of the account go. */
    public static void cleanUpOnLogout(Context context) {
        if (context != null) {
            clearNotifications(context);
        }
    }

    /** After logout: what this run held for the account goes. */
    public static void clearData() {
        AppConfig config = AppConfig.getInstance();
        if (config != null) {
            // Resets the session id and the selected and alarm device serials, then empties the
            // stored serial list in place.
            config.setSessionId("");
            config.setSelectedDeviceSerial(null);
            config.setAlarmDeviceSerial(null);
            config.getDeviceSerials().clear();
        }
        // The device and camera managers are reset even when there is no AppConfig instance.
        com.videogo.device.DeviceManager.getInstance().setDeviceList(null);
        com.videogo.camera.CameraInfoManager.getInstance().setCameraList(null);
    }
}
