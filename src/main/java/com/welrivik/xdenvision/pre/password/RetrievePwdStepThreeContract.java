/*
 * Declares the callbacks RetrievePwdStepThree implements: show an error code, go to success, and
 * show loading.
 */
package com.welrivik.xdenvision.pre.password;

import com.welrivik.xdenvision.pre.ViewContract;

public class RetrievePwdStepThreeContract {
    interface RetrievePwdStepThreeView extends ViewContract.LoadingView {
        void showError(int errorcode);

        void goToSuccess();
    }
}
