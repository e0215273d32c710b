package com.videogo.util;

import java.io.File;

/** File helpers. */
public class FileUtil {
    /** Deletes the directory and everything under it; false if something stayed. */
    public static boolean deleteDirectory(String path) {
        return deleteFile(new File(path));
    }

    static boolean deleteFile(File file) {
        if (!file.exists()) {
            return true;
        }
        boolean ok = true;
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                ok &= deleteFile(child);
            }
        }
        return file.delete() && ok;
    }
}
