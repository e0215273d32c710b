package com.videogo.util;

/** Free space of the external storage, as bytes or as text. */
public class MemoryUtil {
    public static long getAvailableExternalSize() {
        return SDCardUtil.getFreeSpace();
    }

    /** Free space as text ("1.50GB"). */
    public static String getAvailableExternalSizeText() {
        return Utils.formatSize(getAvailableExternalSize());
    }
}
