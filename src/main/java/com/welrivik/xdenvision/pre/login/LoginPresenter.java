/*
 * Presenter that saves the entered login data and starts the login through the login business
 * service. A LoginSubscriber delivers the outcome back to the view.
 */
package com.welrivik.xdenvision.pre.login;

import com.videogo.pre.biz.BizFactory;
import com.videogo.pre.biz.user.ILoginBiz;
import com.welrivik.xdenvision.pre.BasePresenter;

public final class LoginPresenter extends BasePresenter {
    LoginContract.LoginView view;
    private ILoginBiz loginService = BizFactory.create(ILoginBiz.class);

    public LoginPresenter(LoginContract.LoginView view) {
        this.view = view;
    }

    public final void login(String userName, String password, String oauthToken, String regon) {
        // Data is saved before the request, so it persists even if the login then fails.
        saveLoginData(userName, password, oauthToken, regon);
        view.showLoading();
        // The account sent is the area code prefixed to the user name. oauthToken is used only for
        // saving, and null and false fill the service's remaining parameters.
        subscribeAsync(loginService.login(regon + userName, password, null, false), new LoginSubscriber(this));
    }

    public final void saveLoginData(String userName, String password, String oauthToken, String regon) {
        loginService.saveData(userName, password, oauthToken, regon);
    }
}
