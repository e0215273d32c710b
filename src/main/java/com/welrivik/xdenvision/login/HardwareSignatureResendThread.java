/*
 * Background request to resend the hardware signature code for the activity's account, prefixed
 * with the stored region id, and its password; it sends message 1004 on success, or 1003 with the
 * SDK error code.
 */
package com.welrivik.xdenvision.login;

import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.util.LogUtil;

final class HardwareSignatureResendThread extends Thread {
	final VerifyHardwareSignatresActivity activity;

	HardwareSignatureResendThread(VerifyHardwareSignatresActivity verifyHardwareSignatresActivity) {
		activity = verifyHardwareSignatresActivity;
	}

	public final void run() {
		try {
			com.videogo.restful.AbstractApiClient.getInstance().resendHardwareSignatureCode(com.videogo.util.LocalInfo.getInstance().getRegionId()+activity.account, activity.password);
			activity.sendHandlerMessage(1004, 0);
		} catch (VideoGoNetSDKException e) {
			int errorCode = e.getErrorCode();
			LogUtil.debugLog("VerifyHardwareSignatresActivity", "errorCode:" + errorCode);
			activity.sendHandlerMessage(1003, errorCode);
		}
	}
}
