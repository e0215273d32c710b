/*
 * Helper thread started by CrashHandler. It gives itself a Looper so it can show the app_crashed
 * toast while the crashing thread is busy in collection and sleep.
 */
package com.welrivik.xdenvision.main;

import android.os.Looper;
import android.view.InflateException;
import android.view.WindowManager;

import com.videogo.util.Utils;
import com.welrivik.xdenvision.R;

final class CrashToastThread extends Thread {
	final CrashHandler crashHandler;

	CrashToastThread(CrashHandler crashHandler) {
		this.crashHandler = crashHandler;
	}

	@Override
	public final void run() {
		try {
			Looper.prepare();
		} catch (WindowManager.BadTokenException e) {
			e.printStackTrace();
		}
		try {
			Utils.showToast(CrashHandler.context, R.string.app_crashed);
		} catch (InflateException e) {
			e.printStackTrace();
		}
		try {
			// loop does not return until quit, so the thread keeps running, and its toast stays
			// serviced until killProcess ends the app.
			Looper.loop();
		} catch (WindowManager.BadTokenException e) {
			e.printStackTrace();
		}
	}
}
