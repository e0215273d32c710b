/*
 * Button handler for step two's code re-request dialog; clicking it finishes the step-two
 * activity.
 */
package com.welrivik.xdenvision.register;

import android.content.DialogInterface;

final class RegisterStepTwoFinishListener
  implements DialogInterface.OnClickListener
{
  final RegisterStepTwo stepTwo;

  RegisterStepTwoFinishListener(RegisterStepTwo stepTwo)
  {
    this.stepTwo = stepTwo;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    this.stepTwo.finish();
  }
}
