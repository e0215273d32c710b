package com.videogo.password;

import com.videogo.restful.exception.VideoGoNetSDKException;

/** Hands the call on to {@link RetrievePswCtrl}. */
public class RetrievePswFacade {
    private static RetrievePswFacade instance;

    private RetrievePswFacade() {
    }

    public static synchronized RetrievePswFacade getInstance() {
        if (instance == null) {
            instance = new RetrievePswFacade();
        }
        return instance;
    }

    /** Sets the new password of the account with the code it got; false for an empty account or code. */
    public boolean resetPassword(String account, String verifyCode, String password) throws VideoGoNetSDKException {
        return RetrievePswCtrl.getInstance().resetPsw(account, verifyCode, password);
    }
}
