package com.videogo.accountmgt;

import com.videogo.restful.exception.VideoGoNetSDKException;

/**
 * Short names of {@link AccountManager}: each member hands on to it.
 */
public class a {
    private static a instance;

    private a() {
    }

    public static synchronized a a() {
        if (instance == null) {
            instance = new a();
        }
        return instance;
    }

    /** The account's user info (kept copy). */
    public UserInfo c() {
        return AccountManager.getInstance().getUserInfo();
    }

    /** Fetches the user info from the server again. */
    public UserInfo b() {
        return AccountManager.getInstance().fetchUserInfo();
    }

    /** Saves the changed user info on the server. */
    public void b(UserInfo userInfo) throws VideoGoNetSDKException {
        AccountManager.getInstance().updateUserInfo(userInfo);
    }

    /** Sends one user property (e.g. the avatar file) to the server. */
    public void a(String data, String property) throws VideoGoNetSDKException {
        AccountManager.getInstance().updateUserProperty(data, property);
    }
}
