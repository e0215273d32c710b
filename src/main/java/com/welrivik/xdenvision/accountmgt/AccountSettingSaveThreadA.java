/*
 * Saves the modify activity's userInfo through AccountFacade off the calling thread, then posts
 * what 6 (arg1 0) on success or what 5 with the SDK error code on failure.
 */
package com.welrivik.xdenvision.accountmgt;

import com.videogo.restful.exception.VideoGoNetSDKException;

final class AccountSettingSaveThreadA extends Thread {
	final AccountModifyActivity instance;
	
	AccountSettingSaveThreadA(AccountModifyActivity instance) {
		this.instance = instance;
	}

    @Override
    public final void run() {
        try {
            com.videogo.accountmgt.AccountFacade.getInstance().updateUserInfo(instance.userInfo);
            instance.postResultMessage(6, 0);
        } catch (VideoGoNetSDKException exception) {
        	instance.postResultMessage(5, exception.getErrorCode());
        }
    }
}
