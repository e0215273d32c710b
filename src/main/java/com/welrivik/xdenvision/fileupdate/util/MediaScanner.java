/*
 * Queries the platform media store for images, videos and audio, and appends a FileInfo for each
 * listed file that still exists on disk. Each scan method queries one content URI and hands the
 * cursor to collectFiles with a type code (2 images, 3 videos, 1 audio). It closes the cursor in a
 * finally block even if collection throws. Results are appended to the caller's list, which is
 * never cleared here, so scanning twice into one list repeats entries. The single instance keeps
 * the ContentResolver of the first Context passed in.
 */
package com.welrivik.xdenvision.fileupdate.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.welrivik.xdenvision.fileupdate.entity.FileInfo;

import java.io.File;
import java.util.Date;
import java.util.List;

/**
 * 扫描图片音频视频信息的类。
 *
 */
public final class MediaScanner {
    private static MediaScanner instance = null;
    private ContentResolver resolver = null;

    private MediaScanner(Context context) {
        this.resolver = context.getContentResolver();
    }

    /**
     * Later calls return the first instance and ignore their Context argument.
     */
    public static MediaScanner getInstance(Context context) {
        if (instance == null) {
            instance = new MediaScanner(context);
        }
        return instance;
    }

    /**
     * 扫描图片
     */
    public final void scanImages(List<FileInfo> files) {
        if (this.resolver != null) {
            String[] columns = {"_id", "_data"};
            // No selection and no sort order are given, so images come back in the provider's
            // default order.
            Cursor c = this.resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    columns, null, null, null);
            try {
                collectFiles(c, files, 2);
            } finally {
                if (c != null)
                    c.close();
            }
        }
    }

    /**
     * 扫描视频
     */
    public final void scanVideos(List<FileInfo> files) {
        if (this.resolver != null) {
            String[] columns = {"_data", "_id"};
            Cursor c = this.resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    columns, null, null, "title");
            try {
                collectFiles(c, files, 3);
            } finally {
                if (c != null)
                    c.close();
            }
        }
    }

    /**
     * 扫描音频
     */
    public final void scanAudio(List<FileInfo> files) {
        if (this.resolver != null) {
            String[] columns = {"_data", "_id"}; // 定义查询的列
            // Rows are ordered by title_key.
            Cursor c = this.resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    columns, null, null, "title_key");
            try {
                collectFiles(c, files, 1);
            } finally {
                if (c != null)
                    c.close();
            }
        }
    }

    /**
     * 把游标中仍存在的文件转为FileInfo加入列表
     *
     * @param type   类型
     */
    private static void collectFiles(Cursor cursor, List<FileInfo> files, int type) {
        // A null or empty cursor adds nothing.
        if ((cursor != null)
                && (cursor.getCount() != 0)
                && (cursor.moveToFirst())) {
            String filePath = null;
            do {
                // All three type cases read the _data path column; any other type leaves filePath
                // null, so every row is skipped.
                switch (type) {
                    case 1:
                        filePath = cursor.getString(cursor
                                .getColumnIndex("_data"));
                        break;
                    case 2:
                        filePath = cursor.getString(cursor
                                .getColumnIndex("_data"));
                        break;
                    case 3:
                        filePath = cursor.getString(cursor
                                .getColumnIndex("_data"));
                        break;
                }

                if (filePath == null) {
                    // Inside a do-while, continue still runs cursor.moveToNext(), so a skipped row
                    // does not end the scan.
                    continue;
                }
                File f = new File(filePath);
                // Rows whose file was removed after being indexed are dropped.
                if (!f.exists()) {
                    continue;
                }
                FileInfo fileInfo = new FileInfo();
                fileInfo.setPath(filePath);
                fileInfo.setType(type);
                fileInfo.setName(f.getName());
                // Size text comes from formatFileSize; a 2048-byte file shows "2 KB".
                fileInfo.setSizeText(BaseCommonUtils.formatFileSize(f.length()));
                fileInfo.setDateText(BaseCommonUtils.formatDate(new Date(f.lastModified()), "yyyy/MM/dd HH:mm"));
                fileInfo.setModifiedTime(f.lastModified());

                files.add(fileInfo);
            } while (cursor.moveToNext());
        }
    }
}
