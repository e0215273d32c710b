package com.welrivik.xdenvision.login;

import com.videogo.restful.exception.VideoGoNetSDKException;

final class LoginAgainLoginThread extends Thread {
	final LoginAgainActivity activity;

	LoginAgainLoginThread(LoginAgainActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		String s = null;
		// Default code passed to sendLoginFailMessage when the call returns null without throwing.
		int i = 100000;
		try {
			s = com.videogo.a.LoginFacade.getInstance().login(activity.account,
					activity.password, null);
		} catch (VideoGoNetSDKException ex) {
			i = ex.getErrorCode();
		}
		if (s != null) {
			// Saved before the success message is sent.
			activity.preferences.saveLoginInfo(s, activity.account,
					activity.password);
			LoginAgainActivity.sendLoginSuccessMessage(activity);
		} else {
			LoginAgainActivity.sendLoginFailMessage(activity, i);
		}
	}
}
