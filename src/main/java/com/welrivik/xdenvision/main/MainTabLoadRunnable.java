/*
 * Calls the activity's mainManager.load and reports the outcome through sendHandlerMessage. It
 * sends 0 on success, or the exception's error code when load throws VideoGoNetSDKException.
 */
package com.welrivik.xdenvision.main;

import com.videogo.restful.exception.VideoGoNetSDKException;

final class MainTabLoadRunnable implements Runnable {
	final MainTabActivity activity;

	MainTabLoadRunnable(MainTabActivity mainTabActivity) {
		activity = mainTabActivity;
	}

	@Override
	public final void run() {
		try {
			activity.mainManager.load();
			MainTabActivity.sendHandlerMessage(activity, 0);
		} catch (VideoGoNetSDKException e) {
			e.printStackTrace();
			MainTabActivity.sendHandlerMessage(activity, e.getErrorCode());
		}
	}
}
