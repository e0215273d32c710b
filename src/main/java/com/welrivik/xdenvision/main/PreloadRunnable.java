/*
 * Runnable that triggers ApiClient.preload on whatever thread runs it, printing and otherwise
 * ignoring any VideoGoNetSDKException.
 */
package com.welrivik.xdenvision.main;

import com.videogo.restful.ApiClient;
import com.videogo.restful.exception.VideoGoNetSDKException;

final class PreloadRunnable implements Runnable {
	final MainTabActivity activity;

	PreloadRunnable(MainTabActivity mainTabActivity) {
		activity = mainTabActivity;
	}

	@Override
	public final void run() {
		try {
			ApiClient.getInstance().preload();
		} catch (VideoGoNetSDKException e) {
			e.printStackTrace();
		}
	}
}
