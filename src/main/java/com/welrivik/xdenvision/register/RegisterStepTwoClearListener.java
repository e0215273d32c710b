/*
 * Confirm handler for abandoning registration at step two: it closes the dialog, wipes stored
 * preferences, and returns to login.
 */
package com.welrivik.xdenvision.register;

import android.content.Context;
import android.content.DialogInterface;

import com.welrivik.xdenvision.util.ActivityUtils;

final class RegisterStepTwoClearListener
  implements DialogInterface.OnClickListener
{
  final RegisterStepTwo stepTwo;

  RegisterStepTwoClearListener(RegisterStepTwo stepTwo)
  {
    this.stepTwo = stepTwo;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    if (!this.stepTwo.isFinishing())
      dialog.dismiss();
    // Clears every key in the private "videoGo" preferences; commit is synchronous, so the wipe
    // completes before login restarts.
    this.stepTwo.getSharedPreferences("videoGo", Context.MODE_PRIVATE).edit().clear().commit();
    ActivityUtils.restartToLogin(this.stepTwo);
  }
}
