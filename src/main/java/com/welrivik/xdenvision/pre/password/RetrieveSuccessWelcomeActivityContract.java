/*
 * View callbacks for the success screen: bind succeeded, a bind or login error code arrived, or
 * login finished.
 */
package com.welrivik.xdenvision.pre.password;

import com.welrivik.xdenvision.pre.ViewContract;

public class RetrieveSuccessWelcomeActivityContract {
    interface WelcomeView extends ViewContract.LoadingView {
        void onOauthLogin();

        void onBindError(int errorCode);

        void onBindSuccess();
    }
}
