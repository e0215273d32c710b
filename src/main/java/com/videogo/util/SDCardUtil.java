package com.videogo.util;

import android.os.Environment;
import android.os.StatFs;

/** The external storage (SD card): mounted state and free bytes. */
public class SDCardUtil {
    /** The card is mounted and writable. */
    public static boolean isSDCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** Free bytes on the card, 0 when it is not there. */
    public static long getFreeSpace() {
        if (!isSDCardAvailable()) {
            return 0;
        }
        try {
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
            return stat.getAvailableBytes();
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }
}
