/*
 * Handles the install button shown when the package already exists: it clears the dialog's
 * mShowing flag, then hands installApk a file URI for ClientApp.apk in Downloads.
 */
package com.welrivik.xdenvision.update;

import android.content.DialogInterface;
import android.os.Environment;

import java.lang.reflect.Field;

final class InstallClickListener implements DialogInterface.OnClickListener {
	InstallClickListener(UpdateActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		try {
			Field field = activity.dialog.getClass().getSuperclass()
					.getDeclaredField("mShowing");
			field.setAccessible(true);
			// 将mShowing变量设为false，表示对话框已关闭
			field.set(activity.dialog, false);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// The path matches the one DownloadTask writes to.
		activity.installApk("file://" + Environment.getExternalStorageDirectory() + 
			    "/" + Environment.DIRECTORY_DOWNLOADS + "/ClientApp.apk");
	}

	final UpdateActivity activity;
}
