/*
 * Reads and writes downloaded-image rows through the content provider at Image.ImageUriHolder.uri,
 * using the downloadComplete flag (0 or 1) to mark state. loadImageItemList turns completed rows
 * into DownloadTask objects and prunes rows whose file is gone. insertImage adds a row, and the
 * remaining methods update or delete rows matched by file path.
 */
package com.videogo.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.text.TextUtils;

import com.videogo.device.DeviceInfoEx;
import com.videogo.device.DeviceManager;
import com.videogo.filesmgt.Image;
import com.videogo.localmgt.download.DownloadTask;
import com.videogo.restful.bean.resp.CloudFile;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DatabaseUtil {

	private static String TAG = "DatabaseUtil";

	/**
	 * Column order matters because loadImageItemList reads values by index: 0 _id, 1 deviceID, 2
	 * cloudfileId, 3 channelNo, 4 filePath, 5 thumbPath.
	 */
	private static final String[] COLUMNS = new String[] { "_id",
			"deviceID", "cloudfileId", "channelNo", "filePath", "thumbPath" };

	/**
	 * Returns null, not an empty list, when the query throws SecurityException, returns no cursor,
	 * or no row yields a task; rows with an empty path or an unknown device are skipped but left
	 * in the table.
	 */
	public static List<DownloadTask> loadImageItemList(Context mContext) {
		List<DownloadTask> list = null;
		StringBuffer needDeleteIds = null;
		Cursor cursor = null;
		try {
			cursor = mContext
					.getContentResolver()
					.query(Image.ImageUriHolder.uri,
							COLUMNS,
							"downloadComplete = '1'",
							null, "createdTime DESC");
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {
					while (!cursor.isAfterLast()) {
						// 判断文件是否存在
						String filePath = cursor.getString(4);
						item: if (!TextUtils.isEmpty(filePath)) {
							File file = new File(filePath);
							if (!file.exists()) {
								// Ids of missing files build one IN clause, e.g. ids 3 and 7 give
								// _id in(3,7 and the closing parenthesis is appended at delete
								// time.
								if (needDeleteIds == null) {
									needDeleteIds = new StringBuffer();
									needDeleteIds.append("_id in(");
									needDeleteIds.append(cursor.getInt(0));
								} else {
									needDeleteIds.append(",");
									needDeleteIds.append(cursor.getInt(0));
								}
								// The labeled break skips building a task for this row but still
								// falls through to moveToNext.
								break item;
							}
							if (list == null) {
								list = new ArrayList<DownloadTask>();
							}
							String deviceID = cursor.getString(1);
							int channelNo = cursor.getInt(3);
							String cloudfileId = cursor.getString(2);
							DeviceInfoEx deviceInfoEx = DeviceManager
									.getInstance().getDeviceInfo(deviceID);
							if (deviceInfoEx != null) {
								CloudFile cloudFile = new CloudFile();
								cloudFile.setFileId(cloudfileId);
								DownloadTask item = new DownloadTask(
										deviceInfoEx, channelNo, cloudFile);

								item.setFilePath(cursor.getString(4));
								// The thumbnail path column is stored as the task's temp path.
								item.setTempPath(cursor.getString(5));
								item.setRetryCount(6);

								list.add(item);
							}
						}
						cursor.moveToNext();
					}
					// Stale rows are removed with a single delete after the whole cursor has been
					// read.
					if (needDeleteIds != null && needDeleteIds.length() > 0) {
						int n = mContext
								.getContentResolver()
								.delete(Image.ImageUriHolder.uri,
										needDeleteIds.append(")").toString(),
										null);
						LogUtil.debugLog(TAG, "loadImageItemList delete image:" + n);
					}
				}
			} finally {
				cursor.close();
			}
		}
		return list;
	}

	/**
	 * Inserts a temporary row: channel 0, no cloud file id and downloadComplete 0.
	 */
	public static Uri insertImage(Context mContext, String cameraID,
			String deviceID, Calendar osdTime, String filePath,
			String thumbPath, int tag) {
		return insertImage(mContext, cameraID, deviceID, osdTime, filePath,
				thumbPath, tag, 0, null, true);
	}

	public static Uri insertImage(Context mContext, String cameraID,
			String deviceID, Calendar osdTime, String filePath,
			String thumbPath, int tag, int channelNo, String cloudfileId,
			boolean isTemp) {
		Uri key = null;
		ContentValues cv = new ContentValues(8);
		cv.put("cameraID", cameraID);
		cv.put("deviceID", deviceID);
		// A null osdTime is stored as 0, a null AppConfig gives an empty user, and any exception
		// from insert is printed and yields a null Uri.
		cv.put("osdTime", osdTime != null ? osdTime.getTimeInMillis() : 0L);
		cv.put("type", tag);
		cv.put("filePath", filePath);
		cv.put("thumbPath", thumbPath);
		AppConfig config = AppConfig.getInstance();
		cv.put("user", config != null ? config.getUserName() : "");
		cv.put("downloadComplete", isTemp ? 0 : 1);
		cv.put("channelNo", channelNo);
		cv.put("cloudfileId", cloudfileId);
		try {
			key = mContext.getContentResolver().insert(
					Image.ImageUriHolder.uri, cv);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return key;
	}

	/**
	 * Matches by the escaped path literal, so a null path becomes the string null in the WHERE
	 * clause; filePath is rewritten to the same value, and the count of updated rows is returned.
	 */
	public static int markDownloadIncomplete(Context mContext, String filePath) {
		ContentValues cv = new ContentValues(8);
		cv.put("filePath", filePath);
		cv.put("downloadComplete", 0);
		return mContext.getContentResolver().update(
				Image.ImageUriHolder.uri, cv,
				"filePath = " + DatabaseUtils.sqlEscapeString(String.valueOf(filePath)), null);
	}

	public static int deleteImage(Context mContext, String filePath) {
		int n = mContext.getContentResolver().delete(
				Image.ImageUriHolder.uri,
				"filePath = " + DatabaseUtils.sqlEscapeString(String.valueOf(filePath)),
				null);
		LogUtil.debugLog(TAG, "delete image:" + n);
		return n;
	}

	/** Marks the file's row downloaded (downloadComplete = 1); returns the file's name. */
	public static String updateFile(Context mContext, String filePath) {
		ContentValues cv = new ContentValues(1);
		cv.put("downloadComplete", 1);
		mContext.getContentResolver().update(Image.ImageUriHolder.uri, cv, "filePath = ?",
				new String[] {String.valueOf(filePath)});
		// Returns only the last path segment, e.g. /a/b/c.jpg gives c.jpg, or null for a null
		// path.
		return filePath == null ? null : new java.io.File(filePath).getName();
	}
}
