package com.videogo.register.onestep;

import com.videogo.password.RetrievePswCtrl;
import com.videogo.register.RegisterCtrl;
import com.videogo.restful.bean.resp.RetrievePwdRespInfo;
import com.videogo.restful.exception.VideoGoNetSDKException;

/** Short names of the one-step register and retrieve flow ({@link OneStepRegisterCtrl}). */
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

    /** Asks the server to send a code to the phone (area code + number). */
    public boolean a(String phoneNumber) throws VideoGoNetSDKException {
        return RegisterCtrl.getInstance().verifyUser(phoneNumber, "", null);
    }

    /** Checks the code the phone got. */
    public void a(String account, String smsCode) throws VideoGoNetSDKException {
        RegisterCtrl.getInstance().submitUser(account, "", smsCode);
    }

    /** Sets the new password of the account with the code it got. */
    public boolean a(String account, String smsCode, String newPassword) throws VideoGoNetSDKException {
        return RetrievePswCtrl.getInstance().resetPsw(account, smsCode, newPassword);
    }

    /** Looks the account up and has the server send it a reset code; the account's phone comes back. */
    public RetrievePwdRespInfo b(String account) throws VideoGoNetSDKException {
        return OneStepRegisterCtrl.getInstance().fetchPasswordInfo(account);
    }
}
