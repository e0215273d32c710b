package com.welrivik.xdenvision.leavemessage;

import android.content.DialogInterface;

final class ResumeVideoDialogListener
  implements DialogInterface.OnClickListener
{
  final LeaveVideoActivity activity;

  ResumeVideoDialogListener(LeaveVideoActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    if (!this.activity.finishedFlag)
    {
      LeaveVideoActivity.access$5900(this.activity);
      LeaveVideoActivity.access$6000(this.activity);
      this.activity.finishPlayback();
    }
  }
}
