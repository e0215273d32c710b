/*
 * Presenter for the third step of password recovery: it sends the phone number, the received code,
 * the new password and a guid to the password service, and StepThreeResetSubscriber reports
 * success or the error code to the view.
 */
package com.welrivik.xdenvision.pre.password;

import rx.Observable;
import com.videogo.pre.biz.BizFactory;
import com.videogo.pre.biz.user.IPasswordBiz;
import com.welrivik.xdenvision.pre.BasePresenter;

public final class RetrievePwdStepThreePresenter extends BasePresenter {
    RetrievePwdStepThreeContract.RetrievePwdStepThreeView view;
    private IPasswordBiz passwordBiz;

    public RetrievePwdStepThreePresenter(RetrievePwdStepThreeContract.RetrievePwdStepThreeView view) {
        this.view = view;
        this.passwordBiz = BizFactory.create(IPasswordBiz.class);
    }

    public final void resetPassword(String phoneNo, String validateCode, String newPassword, String pwdGuid) {
        Observable source = this.passwordBiz.resetPassword(phoneNo, validateCode, newPassword, pwdGuid);
        // The view's loading state is set before the request starts and is cleared by
        // StepThreeResetSubscriber.
        this.view.showLoading();
        this.subscribeAsync(source, new StepThreeResetSubscriber(this));
    }
}
