/*
 * Runnable that checks an SMS code with RegisterFacade for the account formed by appending phoneNo
 * to RetrievePwdStepTwo's regonNum. It uses the code given at construction, not a field of the
 * step. Success sends message 1, and an SDK exception sends message 2 carrying its error code.
 */
package com.welrivik.xdenvision.password;

import com.videogo.restful.exception.VideoGoNetSDKException;

final class StepTwoVerifyCodeRunnable implements Runnable {
    final RetrievePwdStepTwo stepTwo;
    final String              verifyCode;

    StepTwoVerifyCodeRunnable(RetrievePwdStepTwo retrievepwdsteptwo,
            String s) {
        super();
        stepTwo = retrievepwdsteptwo;
        verifyCode = s;
    }

    public final void run() {
        try {
            com.videogo.register.RegisterFacade.getInstance().checkSmsCode(
                    (new StringBuilder()).append(stepTwo.regonNum)
                            .append(stepTwo.phoneNo).toString(), verifyCode);
            RetrievePwdStepTwo.sendHandlerMessage(stepTwo, 1);
        } catch (VideoGoNetSDKException videogonetsdkexception) {
            RetrievePwdStepTwo.sendHandlerMessageWithArg(stepTwo, 2, videogonetsdkexception.getErrorCode());
        }
    }
}
