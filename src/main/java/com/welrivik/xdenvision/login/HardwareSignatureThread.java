/*
 * Background login that submits the hardware signature code along with the region-prefixed account
 * and password. On success it records the login and saves the session before sending 1005;
 * otherwise it sends 1006 with the SDK error code, or 100000 when login returned null without
 * throwing.
 */
package com.welrivik.xdenvision.login;

import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.util.Utils;

final class HardwareSignatureThread extends Thread {
	final VerifyHardwareSignatresActivity activity;
	final String code;

	HardwareSignatureThread(VerifyHardwareSignatresActivity activity,
			String s) {
		this.activity = activity;
		code = s;
	}

	public final void run() {
		String s = null;
		int i = 100000;
		try {
			s = com.videogo.a.LoginFacade.getInstance().loginWithParams(
					com.videogo.util.LocalInfo.getInstance().getRegionId() + activity.account,
					activity.password, "", code);
		} catch (VideoGoNetSDKException ex) {
			i = ex.getErrorCode();
		}
		if (s != null) {
			Utils.onLoginSuccess();
			activity.userInfo.saveLoginInfo(s, activity.account,
					activity.password);
			activity.sendHandlerMessage(1005, 0);
		} else {
			activity.sendHandlerMessage(1006, i);
		}
	}
}
