/*
 * Click handler for a dialog button that does nothing; the dialog's own button handling still
 * closes it.
 */
package com.welrivik.xdenvision.leavemessage;

import android.content.DialogInterface;

final class EmptyDialogClickListener
  implements DialogInterface.OnClickListener
{
  final LeaveVideoActivity activity;

  EmptyDialogClickListener(LeaveVideoActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
  }
}
