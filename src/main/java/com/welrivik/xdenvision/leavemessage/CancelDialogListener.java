/*
 * Click handler for a dialog button that does nothing; the dialog's own button handling still
 * closes it after the click.
 */
package com.welrivik.xdenvision.leavemessage;

import android.content.DialogInterface;

final class CancelDialogListener
  implements DialogInterface.OnClickListener
{
  final LeaveVoiceActivity activity;

  CancelDialogListener(LeaveVoiceActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
  }
}
