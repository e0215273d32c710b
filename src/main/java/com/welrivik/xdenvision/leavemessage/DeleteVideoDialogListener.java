/*
 * Confirm-button handler for deleting a video message. It ends any running playback, shows the
 * loading dialog, and then asks the helper to delete the message, which reports its result to the
 * activity's handler.
 */
package com.welrivik.xdenvision.leavemessage;

import android.content.DialogInterface;

final class DeleteVideoDialogListener
  implements DialogInterface.OnClickListener
{
  final LeaveVideoActivity activity;

  DeleteVideoDialogListener(LeaveVideoActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    // Skipped when finishedFlag is already set, so playback is not torn down twice.
    if (!this.activity.finishedFlag)
    {
      LeaveVideoActivity.markPlaybackFinished(this.activity);
      LeaveVideoActivity.clearPauseFlag(this.activity);
      this.activity.finishPlayback();
    }
    // Skips the dialog when the activity is already finishing.
    if (!this.activity.isFinishing())
      this.activity.loadingDialog.show();
    this.activity.leaveMessageHelper.deleteLeaveMessage(this.activity.leaveMessage, this.activity.handler);
  }
}
