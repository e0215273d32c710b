/*
 * Runnable that requests a password-reset code for the account formed by appending the untrimmed
 * userNameEdit text to the trimmed regonEdit text of RetrievePwdStepOne. It passes the stored
 * phoneNumber and the typed verify code. It sends message 4 on success, or message 3 with the SDK
 * error code.
 */
package com.welrivik.xdenvision.password;

import com.videogo.restful.exception.VideoGoNetSDKException;

final class StepOneRegisterRunnable implements Runnable {
    final RetrievePwdStepOne stepOne;

    StepOneRegisterRunnable(RetrievePwdStepOne retrievepwdstepone) {
        stepOne = retrievepwdstepone;
    }

    public final void run() {
        try {
            com.videogo.register.RegisterFacade.getInstance().requestPasswordResetCode(
                    (new StringBuilder()).append(
                            stepOne.regonEdit.getText().toString().trim())
                            .append(stepOne.userNameEdit.getText().toString())
                            .toString(), stepOne.phoneNumber,
                    stepOne.verifyCodeEdit.getText().toString());
            RetrievePwdStepOne.sendHandlerMessage(stepOne, 4);
        } catch (VideoGoNetSDKException videogonetsdkexception) {
            RetrievePwdStepOne.sendHandlerMessage(stepOne, 3, videogonetsdkexception.getErrorCode());
        }
    }
}
