/*
 * Background job that asks OneStepRegisterFacade for an SMS code and reports the outcome to
 * RegisterPhoneStep: a true result sends the success message, and an SDK exception sends the
 * failure message with its error code.
 */
package com.welrivik.xdenvision.register.onestep;

import com.videogo.restful.exception.VideoGoNetSDKException;

final class GetPhoneVerifyCodeTask implements Runnable {
    final String areaCode;
    final String phoneNo;
    final RegisterPhoneStep step;

    GetPhoneVerifyCodeTask(RegisterPhoneStep registerphonestep, String s, String s1) {
        step = registerphonestep;
        areaCode = s;
        phoneNo = s1;
    }

    @Override
    public final void run() {
        Thread.currentThread().setName("GetphoneVerifyCode Thread");
        try {
            // The number sent is areaCode followed directly by phoneNo, with no separator; a false
            // result sends no message.
            if (com.videogo.register.onestep.OneStepRegisterFacade.getInstance().requestSmsCode((new StringBuilder()).append(areaCode).append(phoneNo).toString())) {
                step.sendGetCodeSuccessMessage();
            }
        } catch (VideoGoNetSDKException videogonetsdkexception) {
            step.sendGetCodeFailMessage(videogonetsdkexception.getErrorCode());
        }
    }
}
