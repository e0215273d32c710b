package com.welrivik.xdenvision.main;

import android.os.Handler;
import android.os.Message;

import com.videogo.util.LogUtil;
import com.videogo.util.Utils;
import com.welrivik.xdenvision.R;

/**
 * Main tab messages. 1005: the main data load is over, arg1 is 0 on success or the SDK error code.
 */
final class MainTabHandler extends Handler {
	final MainTabActivity activity;

	MainTabHandler(MainTabActivity mainTabActivity) {
		activity = mainTabActivity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1005:
			if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
				activity.loadingDialog.dismiss();
			}
			if (msg.arg1 != 0) {
				LogUtil.debugLog("MyTabHostActivity", "load failed, errCode:" + msg.arg1);
				Utils.showToast(activity, R.string.get_server_info_eror, msg.arg1);
			}
			break;
		default:
			break;
		}
	}
}
