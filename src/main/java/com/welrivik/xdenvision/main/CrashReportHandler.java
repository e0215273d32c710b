package com.welrivik.xdenvision.main;

import android.os.Handler;
import android.os.Message;

/**
 * 1000: the crash log has been saved; the crash page closes and the process ends, as CrashHandler
 * does after a Java crash.
 */
final class CrashReportHandler extends Handler {
	final NativeCrashActivity activity;

	CrashReportHandler(NativeCrashActivity nativeCrashActivity) {
		activity = nativeCrashActivity;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 0x3E8) {
			activity.finish();
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}
}
