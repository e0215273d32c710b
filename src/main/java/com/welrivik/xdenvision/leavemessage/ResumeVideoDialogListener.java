/*
 * Dialog button handler that ends video playback once: it marks playback finished, clears the
 * pause flag and calls finishPlayback, and does nothing if finishedFlag is already set.
 */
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
      LeaveVideoActivity.markPlaybackFinished(this.activity);
      LeaveVideoActivity.clearPauseFlag(this.activity);
      this.activity.finishPlayback();
    }
  }
}
