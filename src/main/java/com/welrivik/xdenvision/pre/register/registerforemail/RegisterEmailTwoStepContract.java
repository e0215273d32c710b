/*
 * Declares the callbacks the step-two presenter uses on its view: an error code on failure or
 * success.
 */
package com.welrivik.xdenvision.pre.register.registerforemail;

import com.welrivik.xdenvision.pre.ViewContract;

public class RegisterEmailTwoStepContract {

    interface View2 extends ViewContract.LoadingView {
        void showError(int errorCode);

        void goToNextStep();
    }
}
