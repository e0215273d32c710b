/*
 * Rx subscriber that turns the login service's stream into view callbacks. An item is treated as
 * LoginInfo and triggers onLoginSuccess, and completion hides the loading indicator. An error is
 * cast to VideoGoNetSDKException and its code is passed to onLoginError.
 */
package com.welrivik.xdenvision.pre.login;

import com.videogo.pre.model.user.LoginInfo;
import com.videogo.restful.exception.VideoGoNetSDKException;

import rx.Subscriber;

final class LoginSubscriber extends Subscriber {
    final LoginPresenter presenter;

    LoginSubscriber(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onNext(Object o) {
        LoginInfo info = (LoginInfo) o;
        presenter.view.onLoginSuccess(info);
    }

    @Override
    public final void onCompleted() {
        presenter.view.hideLoading();
    }

    @Override
    public final void onError(Throwable throwable) {
        // Under the Rx contract onError ends the stream, so onCompleted does not follow it.
        VideoGoNetSDKException exception = (VideoGoNetSDKException) throwable;
        presenter.view.onLoginError(exception.getErrorCode());
    }
}
