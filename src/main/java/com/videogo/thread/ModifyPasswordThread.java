/*
 * Runs a password change on its own thread. After a network check it sends both passwords,
 * MD5-hashed, through ApiClient and posts the outcome to the handler given at construction. Both
 * failure paths go through sendFail, so the receiver reads the cause from arg1 of a MODIFY_FAIL
 * message: RequestSender.NETWORK_ERROR when there is no network, otherwise the exception's error
 * code.
 */
package com.videogo.thread;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.videogo.restful.ApiClient;
import com.videogo.restful.RequestSender;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.util.ConnectionDetector;
import com.videogo.util.LogUtil;
import com.videogo.util.MD5Util;

/**
 * Changes the logged-in user's password on the server off the UI thread. The handler gets
 * MODIFY_SUCCESS, or MODIFY_FAIL with the error code in arg1.
 */
public class ModifyPasswordThread extends Thread {
    public static final int MODIFY_SUCCESS = 53;
    public static final int MODIFY_FAIL = 54;

    private final Context context;
    private final Handler handler;
    private final String oldPassword;
    private final String newPassword;

    public ModifyPasswordThread(Context context, Handler handler, String oldPassword, String newPassword) {
        this.context = context;
        this.handler = handler;
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }

    @Override
    public void run() {
        // Without a network no request is made and the failure is reported at once.
        if (!ConnectionDetector.isNetworkAvailable(context)) {
            sendFail(RequestSender.NETWORK_ERROR);
            return;
        }
        try {
            // Passwords travel as their MD5 text, as at login.
            ApiClient.getInstance().modifyPassword(MD5Util.getMD5String(oldPassword),
                    MD5Util.getMD5String(newPassword));
            handler.sendEmptyMessage(MODIFY_SUCCESS);
        } catch (VideoGoNetSDKException e) {
            LogUtil.errorLog("ModifyPasswordThread", "modify password fail, errCode:" + e.getErrorCode());
            sendFail(e.getErrorCode());
        }
    }

    private void sendFail(int errorCode) {
        // obtainMessage ties the message to this handler, so sendMessage delivers it on the
        // handler's thread.
        Message msg = handler.obtainMessage(MODIFY_FAIL);
        msg.arg1 = errorCode;
        handler.sendMessage(msg);
    }
}
