/*
 * Handler for BaseVerifyActivity: message 5 shows the remaining seconds from arg1, message 6
 * resets the re-get button, and other messages are ignored.
 */
package com.welrivik.xdenvision.login;

import android.os.Handler;
import android.os.Message;

final class BaseVerifyHandler extends Handler {
	final BaseVerifyActivity activity;

	BaseVerifyHandler(BaseVerifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 5:
			activity.showCountdown(msg.arg1);
			return;
		case 6:
			activity.resetRegetButton();
			return;
		}
	}
}
