/*
 * Checks the typed SMS code for the verify screen's account on a worker thread and reports through
 * that screen's handler. It sends message 1 when checkSmsCode returns, which moves on to
 * RetrieveSetPasswd, or message 2 with the SDK error code.
 */
package com.welrivik.xdenvision.password.onestep;

import com.videogo.restful.exception.VideoGoNetSDKException;

final class VerifyCodeRunnable implements Runnable {
    final RetrieveVerifyAccountStep step;
    final String code;

    VerifyCodeRunnable(RetrieveVerifyAccountStep step, String code) {
        this.step = step;
        this.code = code;
    }

    @Override
    public final void run() {
        try {

            com.videogo.register.onestep.OneStepRegisterFacade.getInstance().checkSmsCode(step.accountKey, code);
            if (step.handler != null) {
                android.os.Message message = step.handler.obtainMessage();
                message.what = 1;
                step.handler.sendMessage(message);
            }
        } catch (VideoGoNetSDKException e1) {
            if (step.handler != null) {
                android.os.Message message = step.handler.obtainMessage();
                // The error code travels in arg1 so that the handler can pick a toast or a dialog
                // for it.
                message.what = 2;
                message.arg1 = e1.getErrorCode();
                step.handler.sendMessage(message);
            }
        }
    }
}
