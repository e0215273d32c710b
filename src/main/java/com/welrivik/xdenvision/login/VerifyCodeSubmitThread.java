/*
 * Submits a login with the typed verify code and the region-prefixed user name. On success it
 * records the login, clears push registration and notifications when a login-again switches user,
 * saves the session and sends message 3; otherwise it passes the error code to
 * sendLoginFailMessage.
 */
package com.welrivik.xdenvision.login;

import com.videogo.androidpn.AndroidpnUtils;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.util.Utils;

import java.io.IOException;

final class VerifyCodeSubmitThread extends Thread {
	final VerifyCodeActivity activity;

	VerifyCodeSubmitThread(VerifyCodeActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		String loginSession = null;
		// Stays 100000 when login returns null without throwing.
		int errorCode = 100000;
		try {
			loginSession = com.videogo.a.LoginFacade.getInstance().login(activity.userInfo.getRegionId() + activity.userName, activity.password, activity.verifyCode);
		} catch (VideoGoNetSDKException e) {
			errorCode = e.getErrorCode();
		}
		if (loginSession != null) {
			Utils.onLoginSuccess();
			// Only when logging in again as a user other than userInfo.getLastUserName(); runs before userInfo.saveLoginInfo
			// stores the new login.
			if (activity.loginAgain
					&& !activity.userName.equals(activity.userInfo.getLastUserName())) {
				try {
					AndroidpnUtils.unregisterPushAccount(activity);
				} catch (IOException e) {
					e.printStackTrace();
				}
				Utils.clearNotifications(activity);
			}
			activity.userInfo.saveLoginInfo(loginSession, activity.userName, activity.password);
			VerifyCodeActivity.sendHandlerMessage(activity, 3);
		} else {
			VerifyCodeActivity.sendLoginFailMessage(activity, errorCode);
		}
	}
}
