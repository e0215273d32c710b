/*
 * Saves the modify activity's userInfo through AccountFacade off the calling thread, then posts
 * what 2 (arg1 0) on success or what 1 with the SDK error code on failure.
 */
package com.welrivik.xdenvision.accountmgt;

import com.videogo.restful.exception.VideoGoNetSDKException;

final class AccountSettingSaveThreadC extends Thread {
	final AccountModifyActivity instance;

	AccountSettingSaveThreadC(AccountModifyActivity instance) {
		this.instance = instance;
	}

    @Override
    public final void run() {
        try {
            com.videogo.accountmgt.AccountFacade.getInstance().updateUserInfo(instance.userInfo);
            instance.postResultMessage(2, 0);
        } catch (VideoGoNetSDKException exception) {
        	instance.postResultMessage(1, exception.getErrorCode());
        }
    }
}
