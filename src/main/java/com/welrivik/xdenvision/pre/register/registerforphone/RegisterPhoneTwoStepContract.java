/*
 * Declares the callbacks the verification-code presenter uses to report verify results,
 * code-request errors, and a successful resend to its view.
 */
package com.welrivik.xdenvision.pre.register.registerforphone;

import com.welrivik.xdenvision.pre.ViewContract;

public class RegisterPhoneTwoStepContract {
    interface RegisterPhoneTwoStepView extends ViewContract.LoadingView {
        void onVerifySuccess();
        void onVerifyError(int errorCode);
        void onGetCodeError(int errorCode);
        void onRestartCountdown();
    }
}
