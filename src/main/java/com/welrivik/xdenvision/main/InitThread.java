/*
 * Background thread that asks MessageManager to refresh the unread message count for the activity.
 * A VideoGoNetSDKException is printed instead of escaping the thread.
 */
package com.welrivik.xdenvision.main;

import com.videogo.message.MessageManager;
import com.videogo.restful.exception.VideoGoNetSDKException;

final class InitThread extends Thread {
	final MainTabActivity activity;

	InitThread(MainTabActivity mainTabActivity) {
		activity = mainTabActivity;
	}

	@Override
	public final void run() {
		try {
			MessageManager.getInstance().refreshUnreadCount(activity);
		} catch (VideoGoNetSDKException e) {
			e.printStackTrace();
		}
	}
}
