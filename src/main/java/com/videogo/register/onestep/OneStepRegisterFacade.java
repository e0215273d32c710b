package com.videogo.register.onestep;

import com.videogo.password.RetrievePswCtrl;
import com.videogo.register.RegisterCtrl;
import com.videogo.restful.bean.resp.RetrievePwdRespInfo;
import com.videogo.restful.exception.VideoGoNetSDKException;

/** Hands each call on to the one-step register and retrieve flow ({@link OneStepRegisterCtrl}). */
public class OneStepRegisterFacade {
    private static OneStepRegisterFacade instance;

    private OneStepRegisterFacade() {
    }

    public static synchronized OneStepRegisterFacade getInstance() {
        if (instance == null) {
            instance = new OneStepRegisterFacade();
        }
        return instance;
    }

    /** Asks the server to send a code to the phone (area code + number). */
    public boolean requestSmsCode(String phoneNumber) throws VideoGoNetSDKException {
        return RegisterCtrl.getInstance().verifyUser(phoneNumber, "", null);
    }

    /** Checks the code the phone got. */
    public void checkSmsCode(String account, String smsCode) throws VideoGoNetSDKException {
        RegisterCtrl.getInstance().submitUser(account, "", smsCode);
    }

    /** Sets the new password of the account with the code it got. */
    public boolean resetPassword(String account, String smsCode, String newPassword) throws VideoGoNetSDKException {
        return RetrievePswCtrl.getInstance().resetPsw(account, smsCode, newPassword);
    }

    /** Looks the account up and has the server send it a reset code; the account's phone comes back. */
    public RetrievePwdRespInfo fetchPasswordInfo(String account) throws VideoGoNetSDKException {
        return OneStepRegisterCtrl.getInstance().fetchPasswordInfo(account);
    }
}
