/*
 * Binds the account entered in VerifyCodeActivity to an OAuth identity: it loads the stored
 * OpenAccessInfo named by the intent's com.videogo.EXTRA_LOGIN_OAUTH extra and passes its type,
 * uid and token, with the user name and password, to LoginFacade. Success posts message 6 to the
 * activity handler; failure posts 7 with the SDK error code in arg1.
 */
package com.welrivik.xdenvision.login;

import com.videogo.restful.exception.VideoGoNetSDKException;
import com.welrivik.xdenvision.open.common.OpenAccessInfo;
import com.welrivik.xdenvision.open.common.OpenAccessInfoKeeper;

final class OauthBindThread extends Thread {
	final VerifyCodeActivity activity;
	OauthBindThread(VerifyCodeActivity activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		boolean result = false;
        // Stays 100000 when the bind returns false without throwing.
        int errorCode = 100000;
        try {
            OpenAccessInfo accessInfo = OpenAccessInfoKeeper.load(activity, activity.getIntent().getStringExtra(
					 "com.videogo.EXTRA_LOGIN_OAUTH"));

            com.videogo.a.LoginFacade.getInstance();
            result = com.videogo.a.LoginFacade.bindOAuthAccount(activity.userName, activity.password,
                    accessInfo.getAuthType(), accessInfo.getUid(), accessInfo.getAccessToken());
            
        } catch (VideoGoNetSDKException e) {
            errorCode = e.getErrorCode();
            result = false;
        }

        if (result) {
            activity.handler.obtainMessage(6).sendToTarget();
        } else {
            activity.handler.obtainMessage(7, errorCode, 0).sendToTarget();
        }
	}
}
