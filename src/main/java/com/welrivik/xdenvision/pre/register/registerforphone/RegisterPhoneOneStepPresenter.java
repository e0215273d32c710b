/*
 * Presenter for the phone-entry step. It asks the register service for an SMS code and reports the
 * outcome to the view through PhoneCodeRequestSubscriber.
 */
package com.welrivik.xdenvision.pre.register.registerforphone;

import rx.android.schedulers.AndroidSchedulers;
import com.videogo.pre.biz.BizFactory;
import com.videogo.pre.biz.user.IRegisterBiz;
import com.welrivik.xdenvision.pre.BasePresenter;

import rx.schedulers.Schedulers;

public final class RegisterPhoneOneStepPresenter extends BasePresenter {
    RegisterPhoneOneStepContract.RegisterPhoneOneStepView view;
    private IRegisterBiz registerBiz;

    public RegisterPhoneOneStepPresenter(RegisterPhoneOneStepContract.RegisterPhoneOneStepView view) {
        this.view = view;
        // The service object is obtained from BizFactory by its interface.
        this.registerBiz = BizFactory.create(IRegisterBiz.class);
    }

    /**
     * Loading is shown first, and the subscriber hides it on completion or on error.
     */
    public final void requestVerifyCode(String phoneWithCode) {
        this.view.showLoading();
        // The request runs on the IO scheduler and its results are observed on the main thread, so
        // the subscriber can touch views. Both trailing arguments are null.
        subscribe(this.registerBiz.getPhoneVerCodeForRegister(phoneWithCode, null, null)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()),
                new PhoneCodeRequestSubscriber(this));
    }
}
