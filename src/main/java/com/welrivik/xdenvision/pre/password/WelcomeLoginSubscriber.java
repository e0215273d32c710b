/*
 * Receives the login result for the welcome screen. It stores the access token with the
 * credentials it was built with, loads the camera list, then tells the view to move on. A login
 * failure passes its code to onBindError.
 */
package com.welrivik.xdenvision.pre.password;

import rx.Subscriber;
import com.videogo.pre.model.user.LoginInfo;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.util.Utils;

final class WelcomeLoginSubscriber extends Subscriber {
    final RetrieveSuccessWelcomePresenter presenter;
    final String password;
    final String username;

    WelcomeLoginSubscriber(RetrieveSuccessWelcomePresenter presenter, String username, String password) {
        this.presenter = presenter;
        this.username = username;
        this.password = password;
    }

    @Override
    public final void onNext(Object o) {
        LoginInfo loginInfo = (LoginInfo) o;
        Utils.onLoginSuccess();
        // The stored user name is the unprefixed one passed to loginAndSave, not the
        // serverType-prefixed login key.
        this.presenter.localInfo.saveLoginInfo(loginInfo.getUserDto().getAccessToken(), this.username, this.password);

        // A camera-list failure is only printed, so onBindSuccess is still reached.
        try {
            com.videogo.cameralist.CameraListCtrl.getInstance().getAllCameraList();
        } catch (VideoGoNetSDKException e) {
            e.printStackTrace();
        }

        this.presenter.view.onBindSuccess();
    }

    @Override
    public final void onCompleted() {

    }

    @Override
    public final void onError(Throwable error) {
        // The failure is read as a VideoGoNetSDKException so its numeric code can go to the view.
        VideoGoNetSDKException sdkException = (VideoGoNetSDKException) error;
        this.presenter.view.onBindError(sdkException.getErrorCode());
    }
}
