/*
 * Presenter for the post-reset screen. It runs the account-bind and login requests through
 * ILoginBiz and lets WelcomeBindSubscriber and WelcomeLoginSubscriber report back to the view.
 */
package com.welrivik.xdenvision.pre.password;

import rx.Observable;
import com.videogo.pre.biz.BizFactory;
import com.videogo.pre.biz.user.ILoginBiz;
import com.welrivik.xdenvision.pre.BasePresenter;

public final class RetrieveSuccessWelcomePresenter extends BasePresenter {
    private ILoginBiz loginBiz;
    RetrieveSuccessWelcomeActivityContract.WelcomeView view;
    /**
     * Shared with WelcomeLoginSubscriber, which stores the access token here after login.
     */
    com.videogo.util.LocalInfo localInfo;

    public RetrieveSuccessWelcomePresenter(RetrieveSuccessWelcomeActivityContract.WelcomeView view) {
        this.view = view;
        this.loginBiz = BizFactory.create(ILoginBiz.class);
        this.localInfo = com.videogo.util.LocalInfo.getInstance();
    }

    public final void bindAccount(String authType, String uid, String token, String phoneNo, String password) {
        // On success the subscriber calls onOauthLogin, which starts the login step; on failure it
        // passes the error code to onBindError.
        this.subscribeAsync(this.loginBiz.bind(authType, uid, token, phoneNo, password), new WelcomeBindSubscriber(this));
    }

    public final void loginAndSave(String username, String password, String serverType, String oAuth) {
        // The login name is serverType plus username; with the empty serverType used after an
        // OAuth bind, the uid is sent unchanged.
        Observable source = this.loginBiz.login(serverType + username, password, null, false);
        // saveData gets the unprefixed name and the serverType separately, and it runs before the
        // subscription starts, so it does not wait for the login result.
        this.loginBiz.saveData(username, password, oAuth, serverType);
        this.subscribeAsync(source, new WelcomeLoginSubscriber(this, username, password));
    }
}
