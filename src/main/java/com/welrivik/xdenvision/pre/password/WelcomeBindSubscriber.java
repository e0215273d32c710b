/*
 * Receives the account-bind result for the welcome screen. A value triggers onOauthLogin, and a
 * failure passes its code to onBindError.
 */
package com.welrivik.xdenvision.pre.password;

import rx.Subscriber;
import com.videogo.restful.exception.VideoGoNetSDKException;

final class WelcomeBindSubscriber extends Subscriber {
    final RetrieveSuccessWelcomePresenter presenter;

    WelcomeBindSubscriber(RetrieveSuccessWelcomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onNext(Object result) {
        this.presenter.view.onOauthLogin();
    }

    /**
     * Nothing to do here: the view's callbacks hide the waiting bar themselves.
     */
    @Override
    public final void onCompleted() {

    }

    @Override
    public final void onError(Throwable error) {
        VideoGoNetSDKException sdkException = (VideoGoNetSDKException) error;
        this.presenter.view.onBindError(sdkException.getErrorCode());
    }
}
