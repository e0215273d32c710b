/*
 * Runs on a worker thread to change a device's encryption password through the API client, using
 * the activity's device id and old and new passwords, and reports the outcome back through the
 * activity's success, error and fail-dialog methods.
 */
package com.welrivik.xdenvision.devicemgt.safemode;

import android.text.TextUtils;

import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.util.LogUtil;

final class ModifyPasswordTask implements Runnable {

	final SetNewSafeModeActivity activity;

	ModifyPasswordTask(SetNewSafeModeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		Thread.currentThread().setName("Modify Thread");
		try {
			String publicKey = com.videogo.util.LocalInfo.getInstance().getCasServer();
			String encryptPasswd = com.videogo.restful.AbstractApiClient.getInstance().updateDeviceEncryptPassword(
					activity.deviceId, activity.oldPassword, activity.newPassword, publicKey);
			
			// A non-empty returned string counts as success; null or empty goes to the error path
			// with code 0.
			if(!TextUtils.isEmpty(encryptPasswd)){
				activity.sendSuccessMessage();
				LogUtil.errorLog("SetNewSafeModeActivity", "encryptPasswd obtained");
			} else{
				activity.sendErrorMessage(0);
			}

		} catch (VideoGoNetSDKException t) {
			activity.showModifyFailDialog(t.getErrorCode());
		}
	}
}
