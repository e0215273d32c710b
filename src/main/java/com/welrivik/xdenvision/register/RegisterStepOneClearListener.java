/*
 * Confirm handler for abandoning registration at step one: it closes the dialog, wipes stored
 * preferences, and returns to login.
 */
package com.welrivik.xdenvision.register;

import android.content.Context;
import android.content.DialogInterface;

import com.welrivik.xdenvision.util.ActivityUtils;

final class RegisterStepOneClearListener
  implements DialogInterface.OnClickListener
{
  final RegisterStepOne stepOne;

  RegisterStepOneClearListener(RegisterStepOne stepOne)
  {
    this.stepOne = stepOne;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    if (!this.stepOne.isFinishing())
      dialog.dismiss();
    // Clears every key in the private "videoGo" preferences file; commit writes synchronously, so
    // the wipe is done before login restarts.
    this.stepOne.getSharedPreferences("videoGo", Context.MODE_PRIVATE).edit().clear().commit();
    ActivityUtils.restartToLogin(this.stepOne);
  }
}
