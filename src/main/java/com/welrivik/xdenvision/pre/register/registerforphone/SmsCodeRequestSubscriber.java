/*
 * Handles a resend request from the verification-code step. A value restarts the countdown, an
 * error reports its code, and both cases hide loading.
 */
package com.welrivik.xdenvision.pre.register.registerforphone;

import com.videogo.restful.exception.VideoGoNetSDKException;

import rx.Subscriber;

final class SmsCodeRequestSubscriber extends Subscriber {
    final RegisterPhoneTwoStepPresenter presenter;

    SmsCodeRequestSubscriber(RegisterPhoneTwoStepPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onNext(Object item) {
        presenter.view.onRestartCountdown();
        // Loading is hidden here rather than in onCompleted, which does nothing.
        presenter.view.hideLoading();
    }

    @Override
    public final void onCompleted() {
    }

    @Override
    public final void onError(Throwable e) {
        VideoGoNetSDKException ve = (VideoGoNetSDKException) e;
        presenter.view.onGetCodeError(ve.getErrorCode());
        presenter.view.hideLoading();
    }
}
