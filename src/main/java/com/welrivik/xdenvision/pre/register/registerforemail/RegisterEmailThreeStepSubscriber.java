/*
 * Subscriber that turns the three-step email registration result into calls on the presenter's
 * view: an emitted item advances to the next step, and completion hides the loading indicator.
 */
package com.welrivik.xdenvision.pre.register.registerforemail;

import com.videogo.restful.exception.VideoGoNetSDKException;

import rx.Subscriber;

final class RegisterEmailThreeStepSubscriber extends Subscriber {
    final RegisterEmailThreeStepPresenter presenter;

    RegisterEmailThreeStepSubscriber(RegisterEmailThreeStepPresenter presenter1) {
        presenter = presenter1;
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
        // The cast relies on every error being a VideoGoNetSDKException. Its error code is shown
        // before loading is hidden.
        presenter.view.showError(((VideoGoNetSDKException) throwable).getErrorCode());
        presenter.view.hideLoading();
    }
}
