/*
 * Cancel button handler for step two's abort dialog that only closes it, skipping the dismiss
 * while the activity is finishing.
 */
package com.welrivik.xdenvision.register;

import android.content.DialogInterface;

final class RegisterStepTwoDismissListener
  implements DialogInterface.OnClickListener
{
  final RegisterStepTwo stepTwo;

  RegisterStepTwoDismissListener(RegisterStepTwo stepTwo)
  {
    this.stepTwo = stepTwo;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    if (!this.stepTwo.isFinishing())
      dialog.dismiss();
  }
}
