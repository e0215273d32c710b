/*
 * Background login for the welcome screen. It logs in with the region-prefixed phone number and
 * password, saves the session in LocalInfo, then posts 1001 on success or 1002 with the SDK error
 * code on failure.
 */
package com.welrivik.xdenvision.register;

import android.os.Message;

import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.util.Utils;

final class RegisterWelcomeLoginTask
  implements Runnable
{
  final RegisterSuccessWelcomeActivity activity;

  RegisterWelcomeLoginTask(RegisterSuccessWelcomeActivity activity)
  {
    this.activity = activity;
  }

  public final void run()
  {
    try
    {
      // The account name is the region followed by the phone number, e.g. region "86" and phone
      // "1234" give "861234"; with an empty region it is the bare phone number.
      String session = com.videogo.a.LoginFacade.getInstance().login(this.activity.region + this.activity.phoneNo, this.activity.password, null);
      // A null session sends no message, so the screen gets neither a success nor a failure
      // message.
      if (session != null)
      {
        // Success handling and session saving finish before the handler hears of it, so the main
        // tabs start with the login info already stored.
        Utils.onLoginSuccess();
        com.videogo.util.LocalInfo userInfo = this.activity.userInfo;
        String phoneNo = this.activity.phoneNo;
        String password = this.activity.password;
        userInfo.saveLoginInfo(session, phoneNo, password);
        if (this.activity.handler != null)
        {
          Message message = Message.obtain();
          message.what = 1001;
          message.arg1 = 0;
          message.arg2 = 0;
          this.activity.handler.sendMessage(message);
          return;
        }
      }
    }
    catch (VideoGoNetSDKException e)
    {
      e.printStackTrace();
      if (this.activity.handler != null)
      {
        Message message = Message.obtain();
        message.what = 1002;
        message.arg1 = e.getErrorCode();
        message.arg2 = 0;
        this.activity.handler.sendMessage(message);
      }
    }
  }
}
