/*
 * Presenter for the first step of password recovery: it asks the password service for a reset code
 * for a phone number and lets StepOneCodeSubscriber report the outcome to the view.
 */
package com.welrivik.xdenvision.pre.password;

import rx.Observable;
import com.videogo.pre.biz.BizFactory;
import com.videogo.pre.biz.user.IPasswordBiz;
import com.welrivik.xdenvision.pre.BasePresenter;

public final class RetrievePwdStepOnePresenter extends BasePresenter {
    RetrievePwdStepOneContract.RetrievePwdStepOneView view;
    private IPasswordBiz passwordBiz;

    public RetrievePwdStepOnePresenter(RetrievePwdStepOneContract.RetrievePwdStepOneView view) {
        this.view = view;
        this.passwordBiz = BizFactory.create(IPasswordBiz.class);
    }

    public final void requestVerifyCode(String phoneNo) {
        // The two trailing arguments are passed as null, so only the phone number goes into the
        // request.
        Observable source = this.passwordBiz.getVerCodeForReset(phoneNo, null, null);
        // Loading is shown before subscribing; the subscriber hides it on completion or error.
        this.view.showLoading();
        this.subscribeAsync(source, new StepOneCodeSubscriber(this));
    }
}
