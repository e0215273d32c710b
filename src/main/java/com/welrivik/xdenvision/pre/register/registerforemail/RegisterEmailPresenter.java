/*
 * Requests an email verification code. sendVerifyCode shows loading, builds the request through
 * the register business object, and subscribes an EmailCodeSubscriber, which reports back through
 * the view field.
 */
package com.welrivik.xdenvision.pre.register.registerforemail;

import com.videogo.pre.biz.BizFactory;
import com.videogo.pre.biz.user.IRegisterBiz;
import com.welrivik.xdenvision.pre.BasePresenter;

import rx.Observable;

public final class RegisterEmailPresenter extends BasePresenter {

    private IRegisterBiz registerBiz;
    /**
     * Package-visible so that EmailCodeSubscriber, in the same package, can call the view through
     * it.
     */
    RegisterEmailOneStepContract.View2 view;

    public RegisterEmailPresenter(RegisterEmailOneStepContract.View2 view) {
        this.view = view;
        registerBiz = BizFactory.create(IRegisterBiz.class);
    }

    public final void sendVerifyCode(String email) {
        view.showLoading();
        Observable observable = registerBiz.getEmailVerCode(email, null, null);
        subscribeAsync(observable, new EmailCodeSubscriber(this));
    }


}
