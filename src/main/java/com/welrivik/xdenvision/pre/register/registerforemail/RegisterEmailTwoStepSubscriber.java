/*
 * Subscriber for the two-step email code check: an emitted item moves the view to the next step,
 * and both completion and failure hide the loading indicator.
 */
package com.welrivik.xdenvision.pre.register.registerforemail;

import com.videogo.restful.exception.VideoGoNetSDKException;

import rx.Subscriber;

final class RegisterEmailTwoStepSubscriber extends Subscriber {
    final RegisterEmailTwoStepPresenter presenter;

    RegisterEmailTwoStepSubscriber(RegisterEmailTwoStepPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onNext(Object obj) {
        presenter.view.goToNextStep();
    }

    @Override
    public final void onCompleted() {
        presenter.view.hideLoading();
    }

    @Override
    public final void onError(Throwable throwable) {
        // Loading is hidden first, then the server error code from the VideoGoNetSDKException cast
        // is shown.
        presenter.view.hideLoading();
        presenter.view.showError(((VideoGoNetSDKException) throwable).getErrorCode());
    }
}
