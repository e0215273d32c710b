/*
 * Fetches password-retrieval info for the account typed on RetrieveAccountStep on a worker thread.
 * It stores the returned account in that step's returnPhone, then reports success or the SDK error
 * code through RetrieveAccountStep's static send methods.
 */
package com.welrivik.xdenvision.password.onestep;

import com.videogo.register.onestep.PhoneNoUtil;
import com.videogo.restful.bean.resp.RetrievePwdRespInfo;
import com.videogo.restful.exception.VideoGoNetSDKException;

final class RetrieveAccountSmsRunnable implements Runnable {
    final RetrieveAccountStep step;

    RetrieveAccountSmsRunnable(RetrieveAccountStep step) {
        this.step = step;
    }

    @Override
    public final void run() {
        Thread.currentThread().setName("Retrieve Get SMS Thread");
        try {
            // PhoneNoUtil strips whitespace before the request, so an entry typed with spaces is
            // sent as one unbroken string.
            String input = PhoneNoUtil.removeWhitespace(step.accountInput.getText().toString());

            RetrievePwdRespInfo info = com.videogo.register.onestep.OneStepRegisterFacade.getInstance().fetchPasswordInfo(input);

            if (info != null) {
                // When info is null, returnPhone keeps its earlier value, and
                // the success message is still sent.
                step.returnPhone = info.getAccount();
            }

            RetrieveAccountStep.sendRequestSuccess(step);
        } catch (VideoGoNetSDKException e) {
            RetrieveAccountStep.sendRequestFail(step, e.getErrorCode());
        }
    }
}
