/*
 * Background job that requests the SMS code again for step.areaItem's area code joined directly to
 * step.formattedPhoneNo. A true result posts message 11, an SDK exception posts message 12 with
 * its error code, and a false result posts nothing.
 */
package com.welrivik.xdenvision.register.onestep;

import com.videogo.restful.exception.VideoGoNetSDKException;

final class ResendPhoneVerifyCodeTask implements Runnable {

    final RegisterVerifyStep step;

    ResendPhoneVerifyCodeTask(RegisterVerifyStep registerverifystep) {
        step = registerverifystep;
    }

    @Override
    public final void run() {
        Thread.currentThread().setName("GetphoneVerifyCode Thread");
        try {
            if (com.videogo.register.onestep.OneStepRegisterFacade.getInstance().requestSmsCode((new StringBuilder()).append(step.areaItem.getAreaCode()).append(step.formattedPhoneNo).toString()))
                step.sendStepMessage(11);
        } catch (VideoGoNetSDKException videogonetsdkexception) {
            step.sendStepMessageWithArg(12, videogonetsdkexception.getErrorCode());
        }
    }
}
