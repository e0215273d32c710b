/*
 * Contract for the first phone registration step: step-two navigation, error display and inherited
 * loading calls on the view.
 */
package com.welrivik.xdenvision.pre.register.registerforphone;

import com.welrivik.xdenvision.pre.ViewContract;

public class RegisterPhoneOneStepContract {
    interface RegisterPhoneOneStepView extends ViewContract.LoadingView {
        void navigateToStepTwo();

        void showRegisterError(int errorCode);
    }
}
