/*
 * Receives the password-reset result for step three. A value opens the success screen, completion
 * hides loading, and failure shows the server's code first and then hides loading.
 */
package com.welrivik.xdenvision.pre.password;

import rx.Subscriber;
import com.videogo.restful.exception.VideoGoNetSDKException;

final class StepThreeResetSubscriber extends Subscriber {
    final RetrievePwdStepThreePresenter presenter;

    StepThreeResetSubscriber(RetrievePwdStepThreePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onNext(Object result) {
        this.presenter.view.goToSuccess();
    }

    @Override
    public final void onCompleted() {
        this.presenter.view.hideLoading();
    }

    @Override
    public final void onError(Throwable error) {
        // The failure is read as a VideoGoNetSDKException so its numeric code can go to showError.
        VideoGoNetSDKException sdkException = (VideoGoNetSDKException) error;
        this.presenter.view.showError(sdkException.getErrorCode());
        this.presenter.view.hideLoading();
    }
}
