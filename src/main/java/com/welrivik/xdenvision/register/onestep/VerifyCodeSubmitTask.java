/*
 * Background job that checks the typed SMS code against the number built from step.areaItem's area
 * code and step.formattedPhoneNo.
 */
package com.welrivik.xdenvision.register.onestep;

import com.videogo.restful.exception.VideoGoNetSDKException;

final class VerifyCodeSubmitTask implements Runnable {
    final String verifyCode;
    final RegisterVerifyStep step;

    VerifyCodeSubmitTask(RegisterVerifyStep registerverifystep, String s) {
        step = registerverifystep;
        verifyCode = s;
    }

    @Override
    public final void run() {
        try {
            com.videogo.register.onestep.OneStepRegisterFacade.getInstance().checkSmsCode((new StringBuilder()).append(step.areaItem.getAreaCode()).append(step.formattedPhoneNo).toString(), verifyCode);
            // Message 1 is sent whenever checkSmsCode returns without throwing, and its return
            // value is not read; an SDK exception sends message 2 with its error code instead.
            step.sendStepMessage(1);
        } catch (VideoGoNetSDKException videogonetsdkexception) {
            step.sendStepMessageWithArg(2, videogonetsdkexception.getErrorCode());
        }
    }
}
