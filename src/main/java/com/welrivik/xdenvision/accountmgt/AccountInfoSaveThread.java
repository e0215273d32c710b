package com.welrivik.xdenvision.accountmgt;

import com.videogo.accountmgt.UserInfo;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.util.LogUtil;

/**
 * Worker thread. Copies the given UserInfo (copyFrom) into the activity's userInfo and saves that
 * object, then reports what 3 on success or what 4 with the error code.
 */
final class AccountInfoSaveThread extends Thread {
	final AccountMgtActivity instance;
	final UserInfo userInfo;
	
	AccountInfoSaveThread(AccountMgtActivity instance, UserInfo userinfo) {
		this.instance = instance;
		this.userInfo = userinfo;
	}

    @Override
    public final void run() {
        try {
            instance.userInfo.copyFrom(userInfo);
            com.videogo.accountmgt.AccountFacade.getInstance().updateUserInfo(instance.userInfo);
            AccountMgtActivity.sendHandlerMessage(instance, 3, 0, 0);
            LogUtil.warnLog("AccountMgtActivity", "success");
        } catch (VideoGoNetSDKException exception) {
            AccountMgtActivity.sendHandlerMessage(instance, 4, exception.getErrorCode(), 0);
            LogUtil.warnLog("AccountMgtActivity", "failed " + exception.getErrorCode());
        }
    }
}
