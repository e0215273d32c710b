/*
 * Runs the password reset off the UI thread, passing the account key, verify code and new password
 * held by RetrieveSetPasswd to the register facade.
 */
package com.welrivik.xdenvision.password.onestep;

import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.util.LogUtil;

final class ModifyPasswordThread extends Thread {
    final RetrieveSetPasswd step;

    ModifyPasswordThread(RetrieveSetPasswd step) {
        this.step = step;
    }

    @Override
    public final void run() {
        try {
            // A normal return counts as success. Any VideoGoNetSDKException is logged instead, and
            // its error code is handed to RetrieveSetPasswd's failure method.
            com.videogo.register.onestep.OneStepRegisterFacade.getInstance().resetPassword(step.accountKey, step.verifyCode, step.newPassword);
            RetrieveSetPasswd.sendModifySuccess(step);
        } catch (VideoGoNetSDKException e) {
            LogUtil.errorLog("RetrieveSetPasswd", "modifyPassword-> modify password fail, error code:" + e.getErrorCode());
            RetrieveSetPasswd.sendModifyFail(step, e.getErrorCode());
        }
    }
}
