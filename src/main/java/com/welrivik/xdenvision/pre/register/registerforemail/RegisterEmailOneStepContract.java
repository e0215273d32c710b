/*
 * Declares what the step-one presenter calls on its view, besides loading display: an error code
 * on failure or goToNextStep on success.
 */
package com.welrivik.xdenvision.pre.register.registerforemail;

import com.welrivik.xdenvision.pre.ViewContract;

public class RegisterEmailOneStepContract {

    interface View2 extends ViewContract.LoadingView {
        // 验证码发送失败
        void showError(int errorCode);
        // 验证码成功
        void goToNextStep();
    }
}
