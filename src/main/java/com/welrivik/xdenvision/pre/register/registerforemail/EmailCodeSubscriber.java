/*
 * Receives the result of the email verification-code request and passes it to the presenter's
 * view. A value moves the user to the next step, while completion or an error hides the loading
 * indicator.
 */
package com.welrivik.xdenvision.pre.register.registerforemail;

import com.videogo.restful.exception.VideoGoNetSDKException;

import rx.Subscriber;

final class EmailCodeSubscriber extends Subscriber {
    final RegisterEmailPresenter presenter;

    EmailCodeSubscriber(RegisterEmailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onNext(Object t) {
        presenter.view.goToNextStep();
    }

    @Override
    public final void onCompleted() {
        presenter.view.hideLoading();
    }

    @Override
    public final void onError(Throwable e) {
        presenter.view.hideLoading();
        // The cast requires every error delivered here to be a VideoGoNetSDKException; its error
        // code selects the message in showError.
        VideoGoNetSDKException ex = (VideoGoNetSDKException)e;
        presenter.view.showError(ex.getErrorCode());
    }
}
