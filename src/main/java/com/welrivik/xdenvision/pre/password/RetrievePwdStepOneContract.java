/*
 * Declares the callbacks RetrievePwdStepOne implements: show an error code, advance to the next
 * step, and show loading.
 */
package com.welrivik.xdenvision.pre.password;

import com.welrivik.xdenvision.pre.ViewContract;

public class RetrievePwdStepOneContract {
    interface RetrievePwdStepOneView extends ViewContract.LoadingView {
        void showError(int errorcode);

        void goToNextStep();
    }
}
