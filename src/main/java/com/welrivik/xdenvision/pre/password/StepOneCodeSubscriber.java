/*
 * Receives the reset-code request result for step one: a value moves the view to the next step,
 * and completion or failure hides loading.
 */
package com.welrivik.xdenvision.pre.password;

import rx.Subscriber;
import com.videogo.restful.exception.VideoGoNetSDKException;

final class StepOneCodeSubscriber extends Subscriber {
    final RetrievePwdStepOnePresenter presenter;

    StepOneCodeSubscriber(RetrievePwdStepOnePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onNext(Object result) {
        this.presenter.view.goToNextStep();
    }

    @Override
    public final void onCompleted() {
        this.presenter.view.hideLoading();
    }

    @Override
    public final void onError(Throwable error) {
        this.presenter.view.hideLoading();
        // The failure is read as a VideoGoNetSDKException so its numeric code can go to showError.
        VideoGoNetSDKException sdkException = (VideoGoNetSDKException) error;
        this.presenter.view.showError(sdkException.getErrorCode());
    }
}
