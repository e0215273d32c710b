/*
 * Presenter for the two-step email screen that sends the entered verification code for checking
 * through the registration business object and routes the outcome to
 * RegisterEmailTwoStepSubscriber.
 */
package com.welrivik.xdenvision.pre.register.registerforemail;

import rx.Observable;
import com.videogo.pre.biz.BizFactory;
import com.videogo.pre.biz.user.IRegisterBiz;
import com.welrivik.xdenvision.pre.BasePresenter;

public final class RegisterEmailTwoStepPresenter extends BasePresenter {

    private IRegisterBiz registerBiz;

    RegisterEmailTwoStepContract.View2 view;

    public RegisterEmailTwoStepPresenter(RegisterEmailTwoStepContract.View2 view) {
        this.view = view;
        registerBiz = BizFactory.create(IRegisterBiz.class);
    }

    public final void verifyCode(String code, String email) {
        Observable observable = registerBiz.validatePhoneCode(code, email);
        RegisterEmailTwoStepSubscriber subscriber = new RegisterEmailTwoStepSubscriber(this);
        // Loading is shown before subscribing, so it pairs with the subscriber's hideLoading in
        // onCompleted or onError.
        view.showLoading();
        subscribeAsync(observable, subscriber);
    }
}
