package com.videogo.register;

import com.videogo.restful.ApiClient;
import com.videogo.restful.exception.VideoGoNetSDKException;

/** Hands each call on to the register control {@link RegisterCtrl} (and the reset-code request). */
public class RegisterFacade {
    private static RegisterFacade instance;

    private RegisterFacade() {
    }

    public static synchronized RegisterFacade getInstance() {
        if (instance == null) {
            instance = new RegisterFacade();
        }
        return instance;
    }

    /** Asks the server to send a register code to the phone. */
    public boolean verifyUser(String phoneNumber, String region, String verifyCode) throws VideoGoNetSDKException {
        return RegisterCtrl.getInstance().verifyUser(phoneNumber, region, verifyCode);
    }

    /** Checks the code the phone got. */
    public void checkSmsCode(String phoneNumber, String smsCode) throws VideoGoNetSDKException {
        RegisterCtrl.getInstance().submitUser(phoneNumber, "", smsCode);
    }

    /** Registers the user. */
    public boolean registUser(RegistInfo registInfo) throws VideoGoNetSDKException {
        return RegisterCtrl.getInstance().registUser(registInfo);
    }

    /** Asks the server to send a password-reset code for the account (with the picture code). */
    public void requestPasswordResetCode(String account, String phoneNumber, String imageCode) throws VideoGoNetSDKException {
        ApiClient.getInstance().retrievePassword(account, null, imageCode);
    }
}
