/*
 * Keeps a record of each picture and recording the app stores on the phone, in one SQLite table
 * served through a content provider. A uri ending in folders returns the distinct day-folder names
 * instead of file rows. Inserts fill in createdTime and then folderName when the caller leaves
 * them out. Every insert, update and delete notifies observers of both the images uri and the
 * folders uri, so open lists of files and of day folders refresh together.
 */
package com.videogo.filesmgt;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * The app's record of the pictures and recordings it keeps on the phone (Image.ImageUriHolder.uri):
 * one row per file with its camera, device, time, kind and paths; DatabaseUtil reads and writes it.
 */
public class ImagesProvider extends ContentProvider {
    private static final String TABLE = "images";

    private static final class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            // Database file images.db at schema version 1; the table is built only when the file
            // is first opened.
            super(context, "images.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, cameraID TEXT, deviceID TEXT, "
                    + "osdTime INTEGER, type INTEGER, filePath TEXT, thumbPath TEXT, user TEXT, downloadComplete INTEGER, "
                    + "channelNo INTEGER, cloudfileId TEXT, createdTime INTEGER, folderName TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    private Helper helper;

    @Override
    public boolean onCreate() {
        helper = new Helper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Only a uri whose last segment is folders takes the folder branch; any other uri,
        // whatever its path, reads file rows.
        boolean folders = uri != null && "folders".equals(uri.getLastPathSegment());
        // The folder branch runs a distinct query on folderName alone, so the caller's projection
        // is ignored and each day appears once however many files it holds; selection and sort
        // order still apply.
        Cursor c = folders
                ? helper.getReadableDatabase().query(true, TABLE, new String[] {"folderName"}, selection, selectionArgs,
                        null, null, sortOrder, null)
                : helper.getReadableDatabase().query(TABLE, projection, selection, selectionArgs, null, null, sortOrder);
        // Registers the cursor on the requested uri, so the notifyChange calls made by the write
        // methods tell it to reload.
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.dir/vnd.videogo.image";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Works on a copy so that adding defaults leaves the caller's values unchanged.
        ContentValues v = new ContentValues(values);
        // createdTime has to be filled before folderName, because folderOf falls back to it.
        if (!v.containsKey("createdTime")) {
            v.put("createdTime", System.currentTimeMillis());
        }
        if (!v.containsKey("folderName")) {
            v.put("folderName", folderOf(v.getAsString("filePath"), v.getAsLong("createdTime")));
        }
        // SQLiteDatabase.insert returns -1 on failure; in that case null is returned and no
        // observer is notified.
        long id = helper.getWritableDatabase().insert(TABLE, null, v);
        if (id < 0) {
            return null;
        }
        // Both uris are notified because a new file may open a new day folder.
        getContext().getContentResolver().notifyChange(Image.ImageUriHolder.uri, null);
        getContext().getContentResolver().notifyChange(Image.ImageUriHolder.folderUri, null);
        return ContentUris.withAppendedId(uri, id);
    }

    /** The day folder (yyyyMMdd) a file lies in: its parent directory when so named, else the day it was made. */
    static String folderOf(String filePath, Long createdTime) {
        // Example: a file whose parent directory is named 12345678 is filed under 12345678; a
        // parent with any other name, or no parent at all, falls back to the creation time.
        if (filePath != null) {
            java.io.File parent = new java.io.File(filePath).getParentFile();
            if (parent != null && parent.getName().matches("\\d{8}")) {
                return parent.getName();
            }
        }
        // Without createdTime the current time is used; formatting uses the phone's default time
        // zone.
        long t = createdTime != null ? createdTime : System.currentTimeMillis();
        return new java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.US).format(new java.util.Date(t));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Observers of both uris are notified even when no row matched.
        int n = helper.getWritableDatabase().delete(TABLE, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(Image.ImageUriHolder.uri, null);
        getContext().getContentResolver().notifyChange(Image.ImageUriHolder.folderUri, null);
        return n;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // folderName is not recomputed here, so a row whose filePath changes keeps its old day
        // folder.
        int n = helper.getWritableDatabase().update(TABLE, values, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(Image.ImageUriHolder.uri, null);
        getContext().getContentResolver().notifyChange(Image.ImageUriHolder.folderUri, null);
        return n;
    }
}
