/*
 * Background thread that resets the password through RetrievePswFacade. It uses the account made
 * by appending phoneNo to regonNum, together with the step's verifyCode and password. A true
 * result calls sendModifySuccess, and an SDK exception is logged and its code passed to
 * sendModifyFail.
 */
package com.welrivik.xdenvision.password;

import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.util.LogUtil;

final class StepThreeModifyPasswordThread extends Thread {
    final RetrievePwdStepThree stepThree;

    StepThreeModifyPasswordThread(RetrievePwdStepThree retrievepwdstepthree) {
        super();
        stepThree = retrievepwdstepthree;
    }

    public final void run() {
        try {
            boolean flag = com.videogo.password.RetrievePswFacade.getInstance().resetPassword(
                    (new StringBuilder()).append(stepThree.regonNum)
                            .append(stepThree.phoneNo).toString(),
                    stepThree.verifyCode, stepThree.password);
            // A false return with no exception reports nothing, so the step receives neither a
            // success nor a fail call.
            if (flag)
                RetrievePwdStepThree.sendModifySuccess(stepThree);
        } catch (VideoGoNetSDKException videogonetsdkexception) {
            // The error code is both logged and passed on to sendModifyFail.
            LogUtil.errorLog(RetrievePwdStepThree.TAG,
                    (new StringBuilder()).append(
                            "modifyPassword-> modify password fail, error code:")
                            .append(videogonetsdkexception.getErrorCode()).toString());
            RetrievePwdStepThree.sendModifyFail(stepThree, videogonetsdkexception.getErrorCode());
        }
    }
}
