/*
 * Turns the result of the account-creation call into view updates. A value moves to the success
 * screen, completion hides loading, and an error reports its SDK error code and then hides
 * loading.
 */
package com.welrivik.xdenvision.pre.register.registerforphone;

import com.videogo.restful.exception.VideoGoNetSDKException;

import rx.Subscriber;

final class RegisterUserSubscriber extends Subscriber {
    final RegisterPhoneThreeStepPresenter presenter;

    RegisterUserSubscriber(RegisterPhoneThreeStepPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onNext(Object item) {
        presenter.view.navigateToSuccess();
    }

    @Override
    public final void onCompleted() {
        presenter.view.hideLoading();
    }

    @Override
    public final void onError(Throwable e) {
        // The cast is needed to read the numeric error code.
        VideoGoNetSDKException ve = (VideoGoNetSDKException) e;
        presenter.view.showRegisterError(ve.getErrorCode());
        presenter.view.hideLoading();
    }
}
