/*
 * Runnable that reports client info through LoginCtrl and then uploads the collected statistics.
 * An exception from the upload is logged at debug level, while one from reportClientInfo
 * propagates.
 */
package com.welrivik.xdenvision.main;

import com.videogo.login.LoginCtrl;
import com.videogo.stat.StatCollector;
import com.videogo.util.LogUtil;

final class StatReportRunnable implements Runnable {
	final MainTabActivity activity;

	StatReportRunnable(MainTabActivity mainTabActivity) {
		activity = mainTabActivity;
	}

	@Override
	public final void run() {
		LoginCtrl.reportClientInfo(activity);
		try {
			StatCollector.getInstance().uploadStatData();
		} catch (Exception e) {
			LogUtil.debugWithThrowable("MyTabHostActivity", "上报异常", e);
		}
	}
}
