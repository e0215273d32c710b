package com.videogo.accountmgt;

import com.videogo.restful.exception.VideoGoNetSDKException;

/**
 * Hands each call on to {@link AccountManager}.
 */
public class AccountFacade {
    private static AccountFacade instance;

    private AccountFacade() {
    }

    public static synchronized AccountFacade getInstance() {
        if (instance == null) {
            instance = new AccountFacade();
        }
        return instance;
    }

    /** The account's user info (kept copy). */
    public UserInfo getUserInfo() {
        return AccountManager.getInstance().getUserInfo();
    }

    /** Fetches the user info from the server again. */
    public UserInfo fetchUserInfo() {
        return AccountManager.getInstance().fetchUserInfo();
    }

    /** Saves the changed user info on the server. */
    public void updateUserInfo(UserInfo userInfo) throws VideoGoNetSDKException {
        AccountManager.getInstance().updateUserInfo(userInfo);
    }

    /** Sends one user property (e.g. the avatar file) to the server. */
    public void updateUserProperty(String data, String property) throws VideoGoNetSDKException {
        AccountManager.getInstance().updateUserProperty(data, property);
    }
}
