package com.videogo.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Saving captured pictures and shaping bitmaps. */
public class BitmapUtils {
    public static final int FILE_TYPE_PNG = 1;
    private static final int THUMB_WIDTH = 320;

    /** Writes the bitmap as JPEG to the path (folders made as needed). */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        return write(bitmap, path, Bitmap.CompressFormat.JPEG);
    }

    /**
     * Writes a captured picture as dir/name (PNG for fileType 1, else JPEG) and its thumbnail
     * beside it (see GenerateFilePath).
     */
    public static boolean saveBitmap(String dir, String name, Bitmap bitmap, Resources res, int fileType) {
        if (bitmap == null || dir == null || name == null) {
            return false;
        }
        String path = dir.endsWith("/") ? dir + name : dir + "/" + name;
        Bitmap.CompressFormat format = fileType == FILE_TYPE_PNG ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        if (!write(bitmap, path, format)) {
            return false;
        }
        write(thumbnail(bitmap), GenerateFilePath.getThumbnailPath(path), format);
        return true;
    }

    /**
     * Saves a picture the player captured as encoded bytes (JPEG) to path and its thumbnail to
     * thumbnailPath, each when given (a recording's start gives only the thumbnail); false when
     * there are none or a file cannot be written.
     */
    public static boolean saveCapture(String path, String thumbnailPath, byte[] picture, Resources res, int fileType) {
        if (picture == null || picture.length == 0) {
            return false;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(picture, 0, picture.length);
        Bitmap.CompressFormat format = fileType == FILE_TYPE_PNG ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        return bitmap != null && (path == null || write(bitmap, path, format))
                && (thumbnailPath == null || write(thumbnail(bitmap), thumbnailPath, format));
    }

    /** The bitmap scaled to the thumbnail width, null for one without width or height. */
    private static Bitmap thumbnail(Bitmap bitmap) {
        int thumbHeight = bitmap.getWidth() == 0 ? 0 : bitmap.getHeight() * THUMB_WIDTH / bitmap.getWidth();
        return thumbHeight > 0 ? Bitmap.createScaledBitmap(bitmap, THUMB_WIDTH, thumbHeight, true) : null;
    }

    /** The bitmap with rounded corners of the given radius (px). */
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, int radius) {
        if (bitmap == null) {
            return null;
        }
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    private static boolean write(Bitmap bitmap, String path, Bitmap.CompressFormat format) {
        if (bitmap == null || path == null) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            return bitmap.compress(format, 90, out);
        } catch (IOException e) {
            LogUtil.errorLog("BitmapUtils", "save " + path + " failed", e);
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    LogUtil.errorLog("BitmapUtils", "close " + path + " failed", e);
                }
            }
        }
    }
}
