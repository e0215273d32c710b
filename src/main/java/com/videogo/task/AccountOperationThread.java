package com.videogo.task;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.videogo.accountmgt.AccountManager;
import com.videogo.restful.exception.VideoGoNetSDKException;

public final class AccountOperationThread extends NetworkTaskThread
{
    private Handler handler;

    private String account;

    private String password;

    private int errorCode = -1 << 8;

    private String errorMessage = null;

    public AccountOperationThread(Context context, Handler handler, String account, String password)
    {
        super(context);
        this.handler = handler;
        this.account = account;
        this.password = password;
        showProgressDialog();
    }

    @Override
    public final void run()
    {
        super.run();
        boolean isSuccess = false;
        if (isConnected() == true) {
            AccountManager manager = AccountManager.getInstance();
            try {
                isSuccess = manager.resetUserPassword(account, password);
            } catch (VideoGoNetSDKException e) {
                e.printStackTrace();
                errorCode = e.getErrorCode();
                errorMessage = e.getErrorMessage();
                isSuccess = false;
            }
            if (isContextFinished() == false) {
                Message message = handler.obtainMessage();
                if (isSuccess) {
                    message.what = 53;
                }
                else {
                    message.what = 54;
                    message.arg1 = errorCode;
                    message.obj = errorMessage;
                }

                handler.sendMessage(message);
            }
        }
        dismissProgressDialog();

    }
}
