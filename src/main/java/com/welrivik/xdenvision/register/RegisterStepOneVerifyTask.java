/*
 * Background job that sends step one's stored phone number, the typed phone number and the verify
 * code to the registration facade, and reports the outcome through handler messages.
 */
package com.welrivik.xdenvision.register;

import com.videogo.restful.exception.VideoGoNetSDKException;

final class RegisterStepOneVerifyTask
  implements Runnable
{
  final RegisterStepOne stepOne;

  RegisterStepOneVerifyTask(RegisterStepOne stepOne)
  {
    this.stepOne = stepOne;
  }

  public final void run()
  {
    try
    {
      String phoneNumber = this.stepOne.phoneNumber;
      String phoneNo = this.stepOne.phoneNoInput.getText().toString();
      String verifyCode = this.stepOne.verifyCodeInput.getText().toString();
      boolean verified = com.videogo.register.RegisterFacade.getInstance().verifyUser(phoneNumber, phoneNo, verifyCode);
      // A false result sends no message at all; only success posts code 4.
      if (verified)
        this.stepOne.sendHandlerMessage(4);
      return;
    }
    catch (VideoGoNetSDKException e)
    {
      // SDK failures post code 3 with the SDK error code as the argument.
      this.stepOne.sendHandlerMessage(3, e.getErrorCode());
    }
  }
}
