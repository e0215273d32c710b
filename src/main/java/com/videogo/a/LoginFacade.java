package com.videogo.a;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.videogo.login.LoginCtrl;
import com.videogo.restful.exception.VideoGoNetSDKException;

/**
 * The login control {@link LoginCtrl} as its callers reach it: each member hands on to it.
 */
public class LoginFacade {
    private static LoginFacade instance;

    private LoginFacade() {
    }

    public static synchronized LoginFacade getInstance() {
        if (instance == null) {
            instance = new LoginFacade();
        }
        return instance;
    }

    /** Logs in through the REST client, with the picture verify code when one is given; returns the session. */
    public String login(String userName, String password, String verifyCode) throws VideoGoNetSDKException {
        return verifyCode == null ? LoginCtrl.getInstance().login(userName, password, null)
                : LoginCtrl.getInstance().loginWithParams(userName, password, null, verifyCode);
    }

    /** Logs in with a code the user entered (the phone's check code); returns the session. */
    public String loginWithParams(String userName, String password, String apiKey, String code) throws VideoGoNetSDKException {
        return LoginCtrl.getInstance().loginWithParams(userName, password, apiKey, code);
    }

    /** Logs out; clearTasks also stops the running work and clears the account's data. */
    public void logout(Context context, boolean clearTasks) {
        LoginCtrl.getInstance().logout(context, clearTasks);
    }

    /** Starts the tasks that follow a login (unread counts, tokens, refresh, report). */
    public void startLoginTasks() {
        LoginCtrl.getInstance().startLoginTasks();
    }

    /** The picture verify code for the given check id. */
    public static Drawable getCheckCodeImage(String checkCodeId) {
        return LoginCtrl.getCheckCodeImage(checkCodeId);
    }

    /** Binds the third-party (OAuth) identity to the account. */
    public static boolean bindOAuthAccount(String userName, String password, String oauth, String userOpenId,
            String userAppToken) throws VideoGoNetSDKException {
        return LoginCtrl.bindOAuthAccount(userName, password, oauth, userOpenId, userAppToken);
    }
}
