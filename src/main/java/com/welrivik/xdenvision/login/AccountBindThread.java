/*
 * Background login for account binding: it logs in through LoginFacade, and on success records the
 * login, saves the session and preloads the camera list before posting message 5 to the activity's
 * handler; on failure it posts message 6 with the error code in arg1.
 */
package com.welrivik.xdenvision.login;

import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.util.Utils;

final class AccountBindThread extends Thread {
	final String account;
	final AccountBindActivity activity;
	final String password;

	AccountBindThread(AccountBindActivity activity, String s,
			String s1) {
		this.activity = activity;
		account = s;
		password = s1;
	}

	public final void run() {
		String s = null;
		// Stays 100000 when login returns null without throwing.
		int i = 100000;
		try {
			s = com.videogo.a.LoginFacade.getInstance().login(account, password, null);
		} catch (VideoGoNetSDKException ex) {
			i = ex.getErrorCode();
		}
		if (s != null) {
			Utils.onLoginSuccess();
			activity.userInfoManager.saveLoginInfo(s, account, password);
			try {
				com.videogo.cameralist.CameraListCtrl.getInstance().getAllCameraList();
			} catch (VideoGoNetSDKException e) {
				e.printStackTrace();
			}
			activity.handler.obtainMessage(5)
					.sendToTarget();
		} else {
			activity.handler.obtainMessage(6, i,
					0).sendToTarget();
		}
	}
}
