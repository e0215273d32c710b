/*
 * Declares the callbacks RetrievePwdStepTwo implements: show an error code, advance to the next
 * step, and show loading.
 */
package com.welrivik.xdenvision.pre.password;

import com.welrivik.xdenvision.pre.ViewContract;

public class RetrievePwdStepTwoContract {
    interface RetrievePwdStepTwoView extends ViewContract.LoadingView {
        void showError(int errorcode);

        void goToNextStep();
    }
}
