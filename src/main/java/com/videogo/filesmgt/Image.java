package com.videogo.filesmgt;

import android.net.Uri;

/**
 * A picture or recording the user keeps on the phone (captures, recordings, downloads), as the
 * local file manager lists it: its file, its thumbnail, its kind and the day it is filed under.
 * Serializable: the manager hands the list to the preview in a Parcel (writeList).
 */
public class Image implements java.io.Serializable {
    /** Where the kept files are recorded (the images table of the app's provider). */
    public static final class ImageUriHolder {
        public static final String AUTHORITY = "com.welrivik.xdenvision.images";
        public static final Uri uri = Uri.parse("content://" + AUTHORITY + "/images");
        /** One row per day folder (column folderName, yyyyMMdd) that holds files. */
        public static final Uri folderUri = Uri.parse("content://" + AUTHORITY + "/folders");

        private ImageUriHolder() {
        }
    }

    /** 0 = picture, 1 = recording. */
    private int type;
    private String name;
    private String filePath;
    private String thumbPath;
    private String folderDate;
    private boolean downloading;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public void setFolderDate(String folderDate) {
        this.folderDate = folderDate;
    }

    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
    }
}
