/*
 * Saves the modify activity's userInfo through AccountFacade off the calling thread, then posts
 * what 7 (arg1 0) on success or what 8 with the SDK error code on failure.
 */
package com.welrivik.xdenvision.accountmgt;

import com.videogo.restful.exception.VideoGoNetSDKException;

final class AccountSettingSaveThreadE extends Thread {
	final AccountModifyActivity instance;

	AccountSettingSaveThreadE(AccountModifyActivity instance) {
		this.instance = instance;
	}

    @Override
    public final void run() {
        try {
            com.videogo.accountmgt.AccountFacade.getInstance().updateUserInfo(instance.userInfo);
            instance.postResultMessage(7, 0);
        } catch (VideoGoNetSDKException exception) {
        	instance.postResultMessage(8, exception.getErrorCode());
        }
    }
}
