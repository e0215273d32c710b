package com.videogo.password;

import com.videogo.restful.exception.VideoGoNetSDKException;

/** Short names of {@link RetrievePswCtrl}. */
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

    /** Sets the new password of the account with the code it got; false for an empty account or code. */
    public boolean a(String account, String verifyCode, String password) throws VideoGoNetSDKException {
        return RetrievePswCtrl.getInstance().resetPsw(account, verifyCode, password);
    }
}
