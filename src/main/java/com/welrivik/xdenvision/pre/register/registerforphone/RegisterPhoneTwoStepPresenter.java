/*
 * Presenter for the verification-code step. It checks an entered code and requests a new one
 * through the register service, while VerifyCodeSubscriber and SmsCodeRequestSubscriber turn the
 * results into view callbacks.
 */
package com.welrivik.xdenvision.pre.register.registerforphone;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import com.videogo.pre.biz.BizFactory;
import com.videogo.pre.biz.user.IRegisterBiz;
import com.videogo.pre.http.bean.BaseResp;
import com.welrivik.xdenvision.pre.BasePresenter;

import rx.schedulers.Schedulers;

public final class RegisterPhoneTwoStepPresenter extends BasePresenter {
    RegisterPhoneTwoStepContract.RegisterPhoneTwoStepView view;
    private IRegisterBiz registerBiz;

    public RegisterPhoneTwoStepPresenter(RegisterPhoneTwoStepContract.RegisterPhoneTwoStepView view) {
        this.view = view;
        this.registerBiz = BizFactory.create(IRegisterBiz.class);
    }

    /**
     * phoneNo is expected to arrive with the area code already prefixed, as the activity builds
     * it.
     */
    public final void verifyCode(String phoneNo, String code) {
        Observable<BaseResp> observable = this.registerBiz.validatePhoneCode(phoneNo, code);
        this.view.showLoading();
        // The work runs on the IO scheduler and results arrive on the main thread, so the
        // subscribers may update views.
        subscribe(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()),
                new VerifyCodeSubscriber(this));
    }

    /**
     * On success the subscriber restarts the countdown; on failure it reports the code through
     * onGetCodeError.
     */
    public final void requestVerifyCode(String phoneNo) {
        this.view.showLoading();
        subscribe(this.registerBiz.getPhoneVerCodeForRegister(phoneNo, null, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()),
                new SmsCodeRequestSubscriber(this));
    }
}
