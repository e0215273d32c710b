/*
 * Contract between the login presenter and its view. Besides the inherited loading calls, the view
 * receives either the login result or a numeric error code.
 */
package com.welrivik.xdenvision.pre.login;

import com.videogo.pre.model.user.LoginInfo;
import com.welrivik.xdenvision.pre.ViewContract;

public interface LoginContract {
    interface LoginView extends ViewContract.LoadingView {

        void onLoginSuccess(LoginInfo loginInfo);

        void onLoginError(int code);
    }
}
