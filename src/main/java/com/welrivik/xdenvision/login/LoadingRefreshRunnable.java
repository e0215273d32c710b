/*
 * Runnable wrapper so that LoadingActivity.getImage can be posted or scheduled later.
 */
package com.welrivik.xdenvision.login;

final class LoadingRefreshRunnable implements Runnable {
	final LoadingActivity activity;
	
	LoadingRefreshRunnable(LoadingActivity activity) {
		this.activity = activity;
	}
	
	public final void run() {
		activity.getImage();
	}
}
