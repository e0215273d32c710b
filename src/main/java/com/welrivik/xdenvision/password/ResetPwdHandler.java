/*
 * Handles the reset request's result on the thread that created the handler. Message 53 caches the
 * new password and closes the activity after the success notice; message 54 passes arg1 to the
 * activity's error handling.
 */
package com.welrivik.xdenvision.password;

import android.os.Handler;
import android.os.Message;

final class ResetPwdHandler extends Handler {
    final ResetPassWordActivity activity;

    ResetPwdHandler(ResetPassWordActivity ctx) {
        super();
        this.activity = ctx;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 53:
                com.videogo.util.LocalInfo dat = com.videogo.util.LocalInfo.getInstance();
                // The stored value is trimmed, so " abc123 " is cached as "abc123".
                dat.setPassword(activity.passwordEdit.getText().toString().trim());
                ResetPassWordActivity.showUpdateSuccess(activity);
                activity.finish();
                break;
            case 54:
                ResetPassWordActivity.handleModifyError(activity, msg.arg1);
                break;
            default:
                break;
        }
    }
}
