/*
 * Declares the callbacks the step-three presenter uses on its view: an error code on failure or
 * success.
 */
package com.welrivik.xdenvision.pre.register.registerforemail;

import com.welrivik.xdenvision.pre.ViewContract;

public class RegisterEmailThreeStepContract {

    interface View2 extends ViewContract.LoadingView {
        void showError(int errorCode);

        void goToNextStep();
    }
}
