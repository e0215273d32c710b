/*
 * Uploads collected statistics through StatCollector; any Exception is caught and logged at debug
 * level, so it does not propagate from run.
 */
package com.welrivik.xdenvision.login;

import com.videogo.util.LogUtil;

final class LoginAgainStatReportRunnable implements Runnable {
	final LoginAgainActivity activity;
	
	LoginAgainStatReportRunnable(LoginAgainActivity activity) {
		this.activity = activity;
	}
	
	public final void run() {
		try {
			com.videogo.stat.StatCollector.getInstance().uploadStatData();
		} catch (Exception e) {
			LogUtil.debugLog("LoginAgainActivity", "上报异常", e);
		}
	}
}
