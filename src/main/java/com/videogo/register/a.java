package com.videogo.register;

import com.videogo.restful.ApiClient;
import com.videogo.restful.exception.VideoGoNetSDKException;

/** Short names of the register control {@link RegisterCtrl} (and the reset-code request). */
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

    /** Asks the server to send a register code to the phone. */
    public boolean a(String phoneNumber, String region, String verifyCode) throws VideoGoNetSDKException {
        return RegisterCtrl.getInstance().verifyUser(phoneNumber, region, verifyCode);
    }

    /** Checks the code the phone got. */
    public void a(String phoneNumber, String smsCode) throws VideoGoNetSDKException {
        RegisterCtrl.getInstance().submitUser(phoneNumber, "", smsCode);
    }

    /** Registers the user. */
    public boolean a(RegistInfo registInfo) throws VideoGoNetSDKException {
        return RegisterCtrl.getInstance().registUser(registInfo);
    }

    /** Asks the server to send a password-reset code for the account (with the picture code). */
    public void b(String account, String phoneNumber, String imageCode) throws VideoGoNetSDKException {
        ApiClient.getInstance().retrievePassword(account, null, imageCode);
    }
}
