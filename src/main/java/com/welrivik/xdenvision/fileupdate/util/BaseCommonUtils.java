/*
 * Formats dates with a caller-supplied pattern and turns byte counts into readable sizes in binary
 * units.
 */
package com.welrivik.xdenvision.fileupdate.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BaseCommonUtils {
    /**
     * Uses the device default locale, so any month or day names follow it.
     */
    public static String formatDate(Date date, String s) {
        SimpleDateFormat sdf = new SimpleDateFormat(s, Locale.getDefault());
        return sdf.format(date);
    }

    // 除TB外，达到单位的0.1即按该单位显示
    public static String formatFileSize(double s) {
        String flag = "";
        if (s < 0) {
            s = 0 - s;
            flag = "-";
        }
        String result;
        // TB has no 0.1 threshold, so values from 0.1 TB up to 1 TB fall through to GB; for
        // example 500 GB prints as "500 GB".
        if (s >= 1099511627776.0) {
            double a = s / 1099511627776.0;
            double b = s % 1099511627776.0;
            // An exact multiple of the unit prints without a decimal: 2048 bytes gives "2 KB",
            // while 1536 bytes gives "1.5 KB".
            if (b == 0) {
                result = flag + String.format("%.0f", a) + " TB";
            } else {
                result = flag + String.format("%.1f", a) + " TB";
            }
        } else if (s >= 107374182.4) {
            double a = s / 1073741824.0;
            double b = s % 1073741824.0;
            if (b == 0) {
                result = flag + String.format("%.0f", a) + " GB";
            } else {
                result = flag + String.format("%.1f", a) + " GB";
            }
        } else if (s >= 104857.6) {
            double a = s / 1048576.0;
            double b = s % 1048576.0;
            if (b == 0) {
                result = flag + String.format("%.0f", a) + " MB";
            } else {
                result = flag + String.format("%.1f", a) + " MB";
            }
        } else if (s >= 102.4) {
            double a = s / 1024.0;
            double b = s % 1024.0;
            if (b == 0) {
                result = flag + String.format("%.0f", a) + " KB";
            } else {
                result = flag + String.format("%.1f", a) + " KB";
            }
        } else {
            // Below 102.4 bytes the value is shown as whole bytes; 100 gives "100 B".
            result = flag + String.format("%.0f", s) + " B";
        }
        return result;
    }
}
