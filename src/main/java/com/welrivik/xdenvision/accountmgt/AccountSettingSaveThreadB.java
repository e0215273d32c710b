/*
 * Saves the modify activity's userInfo through AccountFacade off the calling thread, then posts
 * what 4 (arg1 0) on success or what 3 with the SDK error code on failure.
 */
package com.welrivik.xdenvision.accountmgt;

import com.videogo.restful.exception.VideoGoNetSDKException;

final class AccountSettingSaveThreadB extends Thread {
	final AccountModifyActivity instance;

	AccountSettingSaveThreadB(AccountModifyActivity instance) {
		this.instance = instance;
	}

    @Override
    public final void run() {
        try {
            com.videogo.accountmgt.AccountFacade.getInstance().updateUserInfo(instance.userInfo);
            instance.postResultMessage(4, 0);
        } catch (VideoGoNetSDKException exception) {
        	instance.postResultMessage(3, exception.getErrorCode());
        }
    }
}
