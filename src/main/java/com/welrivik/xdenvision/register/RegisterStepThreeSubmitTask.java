/*
 * Background job that submits the collected registration info through the registration facade and
 * reports success or failure to step three.
 */
package com.welrivik.xdenvision.register;

import com.videogo.register.RegistInfo;
import com.videogo.restful.exception.VideoGoNetSDKException;

final class RegisterStepThreeSubmitTask
  implements Runnable
{
  final RegisterStepThree stepThree;
  final RegistInfo registInfo;

  RegisterStepThreeSubmitTask(RegisterStepThree stepThree, RegistInfo registInfo)
  {
    this.stepThree = stepThree;
    this.registInfo = registInfo;
  }

  public final void run()
  {
    try
    {
      boolean registered = com.videogo.register.RegisterFacade.getInstance().registUser(this.registInfo);
      // A false result reports nothing; only true calls sendRegisterSuccess.
      if (registered)
        this.stepThree.sendRegisterSuccess();
      return;
    }
    catch (VideoGoNetSDKException e)
    {
      // SDK failures hand their error code to sendRegisterFail.
      this.stepThree.sendRegisterFail(e.getErrorCode());
    }
  }
}
