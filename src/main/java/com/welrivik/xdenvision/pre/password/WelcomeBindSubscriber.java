package com.welrivik.xdenvision.pre.password;

import com.videogo.restful.exception.VideoGoNetSDKException;

/**
 * Success starts the third-party login. Failure passes the server error code to onBindError;
 * completion does nothing.
 */
final class WelcomeBindSubscriber extends rx.q {
    final RetrieveSuccessWelcomePresenter presenter;

    WelcomeBindSubscriber(RetrieveSuccessWelcomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void a(Object result) {
        this.presenter.view.onOauthLogin();
    }

    @Override
    public final void h_() {

    }

    @Override
    public final void a(Throwable error) {
        VideoGoNetSDKException sdkException = (VideoGoNetSDKException) error;
        this.presenter.view.onBindError(sdkException.a());
    }
}
