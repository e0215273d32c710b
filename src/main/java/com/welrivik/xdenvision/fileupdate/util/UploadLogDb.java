/*
 * Wraps a SQLite database file for upload log rows, offering raw queries and single-row inserts on
 * the table named at construction. LogDbHelper creates only the uploadlog table at version 1, so
 * inserts need that table name.
 */
package com.welrivik.xdenvision.fileupdate.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class UploadLogDb {
    private LogDbHelper dbHelper = null;
    private String tableName = "";

    public UploadLogDb(Context context, String name) {
        this.dbHelper = new LogDbHelper(context, "uploadlog.db");
        this.tableName = name;
    }

    protected final Cursor query(String sql)
    {
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        // The cursor depends on the open database, and the caller must close it.
        return db.rawQuery(sql, null);
    }

    protected final long insertRow(String nullColumnHack, ContentValues values)
    {
        long id = -1L;
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        try {
            // Returns the new row id, or -1 if the insert fails or throws.
            id = db.insert(this.tableName, nullColumnHack, values);
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            // The database is closed after every insert, so the next call reopens it.
            closeQuietly(db);
        }
        return id;
    }

    private static void closeQuietly(SQLiteDatabase db) {
        if (db != null) {
            if (db.isOpen())
            {
                try
                {
                    db.close();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    final class LogDbHelper extends SQLiteOpenHelper {
        public LogDbHelper(Context context, String name) {
            super(context, name, null, 1);
        }

        @Override
        public final void onCreate(SQLiteDatabase db) {
            String sql = "create table uploadlog (_id integer primary key, deviceId text not null,"
                    + " path text not null, status integer);";
            db.execSQL(sql);
        }

        @Override
        public final void onUpgrade(SQLiteDatabase db, int i, int j) {
            // An upgrade discards all logged rows and recreates an empty table.
            db.execSQL("DROP TABLE IF EXISTS uploadlog");
            onCreate(db);
        }
    }
}
