/*
 * Receives the result of the first step's request for a registration SMS code and drives that
 * step's view. A value moves the user on to step two, and either completion or an error hides the
 * loading indicator.
 */
package com.welrivik.xdenvision.pre.register.registerforphone;

import com.videogo.restful.exception.VideoGoNetSDKException;

import rx.Subscriber;

final class PhoneCodeRequestSubscriber extends Subscriber {
    final RegisterPhoneOneStepPresenter presenter;

    PhoneCodeRequestSubscriber(RegisterPhoneOneStepPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onNext(Object item) {
        presenter.view.navigateToStepTwo();
    }

    @Override
    public final void onCompleted() {
        presenter.view.hideLoading();
    }

    @Override
    public final void onError(Throwable e) {
        // The error is cast to the SDK exception so that its numeric code can be passed to the
        // view.
        VideoGoNetSDKException ve = (VideoGoNetSDKException) e;
        presenter.view.showRegisterError(ve.getErrorCode());
        presenter.view.hideLoading();
    }
}
