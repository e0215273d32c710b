/*
 * Contract for the last phone registration step: success navigation, error-code display and
 * inherited loading calls on the view.
 */
package com.welrivik.xdenvision.pre.register.registerforphone;

import com.welrivik.xdenvision.pre.ViewContract;

public class RegisterPhoneThreeStepContract {
    interface RegisterPhoneThreeStepView extends ViewContract.LoadingView {
        void navigateToSuccess();

        void showRegisterError(int errorCode);
    }
}
