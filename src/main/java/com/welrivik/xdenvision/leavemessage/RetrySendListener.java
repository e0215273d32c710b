/*
 * Send-button handler for the resend prompt built in VoiceMessageHandler. It sets the item to
 * state 1, refreshes the list so the row shows this, and uploads the item again with the
 * activity's handler receiving the results.
 */
package com.welrivik.xdenvision.leavemessage;

import android.content.DialogInterface;

import com.videogo.leavemessage.LeaveMessageItem;

final class RetrySendListener
  implements DialogInterface.OnClickListener
{
  final LeaveVoiceActivity activity;
  final LeaveMessageItem item;

  RetrySendListener(LeaveVoiceActivity activity, LeaveMessageItem item)
  {
    this.activity = activity;
    this.item = item;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    if (this.item != null)
    {
      this.item.setState(1);
      this.activity.adapter.notifyDataSetChanged();
      this.activity.messageHelper.uploadLeaveMessage(this.item, this.activity.handler);
    }
  }
}
