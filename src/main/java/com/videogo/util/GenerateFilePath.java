package com.videogo.util;

/** Paths of files derived from a picture or recording. */
public class GenerateFilePath {
    /** The thumbnail beside the file: "dir/name.jpg" -> "dir/name_thumb.jpg". */
    public static String getThumbnailPath(String filePath) {
        if (filePath == null) {
            return null;
        }
        int slash = filePath.lastIndexOf('/');
        int dot = filePath.lastIndexOf('.');
        if (dot > slash) {
            return filePath.substring(0, dot) + "_thumb" + filePath.substring(dot);
        }
        return filePath + "_thumb";
    }
}
