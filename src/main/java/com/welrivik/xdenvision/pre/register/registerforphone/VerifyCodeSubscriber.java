/*
 * Turns the code-verification result into view callbacks. A value leads to step three, completion
 * hides loading, and an error hides loading and then reports its code.
 */
package com.welrivik.xdenvision.pre.register.registerforphone;

import com.videogo.restful.exception.VideoGoNetSDKException;

import rx.Subscriber;

final class VerifyCodeSubscriber extends Subscriber {
    final RegisterPhoneTwoStepPresenter presenter;

    VerifyCodeSubscriber(RegisterPhoneTwoStepPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onNext(Object item) {
        presenter.view.onVerifySuccess();
    }

    @Override
    public final void onCompleted() {
        presenter.view.hideLoading();
    }

    @Override
    public final void onError(Throwable e) {
        presenter.view.hideLoading();
        // The cast exposes the numeric code that onVerifyError maps to a message.
        VideoGoNetSDKException ve = (VideoGoNetSDKException) e;
        presenter.view.onVerifyError(ve.getErrorCode());
    }
}
