/*
 * Background thread that dumps the last 100 logcat lines with thread and time stamps and writes
 * them through NativeCrashActivity.writeCrashReport. It then waits three seconds and sends message
 * 0x3E8 to the activity's handler.
 */
package com.welrivik.xdenvision.main;

import com.videogo.util.IOUtil;
import com.videogo.util.LogUtil;

import java.io.IOException;

final class LogcatThread extends Thread {
	final NativeCrashActivity activity;

	LogcatThread(NativeCrashActivity nativeCrashActivity) {
		activity = nativeCrashActivity;
	}

	@Override
	public final void run() {
		// Get the log
		String logText = "";
		Process logProcess = null;
		try {
			logProcess = Runtime.getRuntime().exec(new String[] { "logcat", "-d", "-t", "100", "-v", "threadtime" });
		} catch (IOException e) {
			e.printStackTrace();
		}

		// If exec failed, the report is still written, with an empty log text.
		if (logProcess != null) {
			logText = IOUtil.readToString(logProcess.getInputStream());
			// destroy runs after the whole output is read, so no log lines are lost and the child
			// process is released.
			logProcess.destroy();
		}

		LogUtil.info("NativeCrashActivity",
				"saveCrashInfoToFile:" + NativeCrashActivity.writeCrashReport(activity.context, logText));

		LogUtil.info("NativeCrashActivity", "logText:" + logText);

		try {
			Thread.sleep(3000);
		} catch (InterruptedException e) {
			LogUtil.errorWithThrowable("NativeCrashActivity", "error : ", e);
		}

		activity.handler.sendEmptyMessage(0x3E8);
	}
}
