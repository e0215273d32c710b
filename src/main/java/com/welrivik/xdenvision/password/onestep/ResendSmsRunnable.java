/*
 * Re-requests the SMS code for the verify screen's account on a worker thread and reports back
 * through that screen's handler. It sends message 14 on success, which dismisses the wait dialog
 * and restarts the countdown, or message 13 carrying the SDK error code.
 */
package com.welrivik.xdenvision.password.onestep;

import com.videogo.restful.exception.VideoGoNetSDKException;

final class ResendSmsRunnable implements Runnable {
    final RetrieveVerifyAccountStep step;

    ResendSmsRunnable(RetrieveVerifyAccountStep step) {
        this.step = step;
    }

    @Override
    public final void run() {
        Thread.currentThread().setName("Retrieve Get SMS Thread");
        try {

            com.videogo.register.onestep.OneStepRegisterFacade.getInstance().fetchPasswordInfo(step.accountKey);
            // Posting through the handler moves the result onto the UI thread, where the handler
            // can safely touch views.
            if (step.handler != null) {
                android.os.Message message = step.handler.obtainMessage();
                message.what = 14;
                step.handler.sendMessage(message);
            }
        } catch (VideoGoNetSDKException e1) {
            if (step.handler != null) {
                android.os.Message message = step.handler.obtainMessage();
                message.what = 13;
                message.arg1 = e1.getErrorCode();
                step.handler.sendMessage(message);
            }
        }
    }
}
