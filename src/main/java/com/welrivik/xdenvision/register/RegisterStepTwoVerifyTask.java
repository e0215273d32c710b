/*
 * Background job that checks the entered code against step two's phone number through the
 * registration facade. It posts what 1 on success, or what 2 with the SDK error code on failure,
 * to the activity's handler.
 */
package com.welrivik.xdenvision.register;

import android.os.Message;

import com.videogo.restful.exception.VideoGoNetSDKException;

final class RegisterStepTwoVerifyTask
  implements Runnable
{
  final RegisterStepTwo stepTwo;
  final String smsCode;

  RegisterStepTwoVerifyTask(RegisterStepTwo stepTwo, String smsCode)
  {
    this.stepTwo = stepTwo;
    this.smsCode = smsCode;
  }

  public final void run()
  {
    try
    {
      // Success means the call returned without throwing; no return value is examined.
      com.videogo.register.RegisterFacade.getInstance().checkSmsCode(this.stepTwo.phoneNo, this.smsCode);
      if (this.stepTwo.handler != null)
      {
        Message successMessage = Message.obtain();
        // Uses the literal 1, matching RegisterStepTwo's SMS_VERIFY_NO_SEND_SUCC.
        successMessage.what = 1;
        this.stepTwo.handler.sendMessage(successMessage);
        return;
      }
    }
    catch (VideoGoNetSDKException e)
    {
      // With a null handler, neither outcome is reported.
      if (this.stepTwo.handler != null)
      {
        Message failMessage = Message.obtain();
        failMessage.what = RegisterStepTwo.SMS_VERIFY_NO_SEND_FAIL;
        failMessage.arg1 = e.getErrorCode();
        this.stepTwo.handler.sendMessage(failMessage);
      }
    }
  }
}
