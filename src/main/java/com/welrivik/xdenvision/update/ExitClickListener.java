/*
 * Handles the exit button shown for forced updates: it stops any running download, closes the
 * dialog, and starts ExitTask to log out and end the app.
 */
package com.welrivik.xdenvision.update;

import android.content.DialogInterface;

import com.videogo.util.LogUtil;

import java.lang.reflect.Field;

final class ExitClickListener implements DialogInterface.OnClickListener {
	ExitClickListener(UpdateActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		try {
			// Restores mShowing, which the download or install button may have cleared, so that
			// the dismiss below really closes the dialog.
			Field field = activity.dialog.getClass().getSuperclass()
					.getDeclaredField("mShowing");
			field.setAccessible(true);
			// 将mShowing变量设为true，表示对话框已显示
			field.set(activity.dialog, true);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		if (activity.status == UpdateActivity.Downloading) {
			activity.cancelDownload();
			activity.status = UpdateActivity.DefaultStatus;
		}
		LogUtil.debugLog("update", "exit");
		if (activity.isFinishing() == false && activity.dialog != null) {
			activity.dialog.dismiss();
		}
		new ExitTask(activity.app, activity).execute2(new Void[0]);
	}

	final UpdateActivity activity;
}
