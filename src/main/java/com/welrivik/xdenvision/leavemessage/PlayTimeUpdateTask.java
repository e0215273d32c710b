/*
 * Timer task that reads the current play time of the activity's message from the helper and, when
 * it is positive, forwards it through sendPlayMessage as code 101. It runs on the Timer's thread,
 * not the UI thread.
 */
package com.welrivik.xdenvision.leavemessage;

import com.videogo.util.LogUtil;

import java.util.TimerTask;

final class PlayTimeUpdateTask extends TimerTask
{
  final LeaveVideoActivity activity;

  PlayTimeUpdateTask(LeaveVideoActivity activity)
  {
    this.activity = activity;
  }

  public final void run()
  {
    int playTime = this.activity.leaveMessageHelper.getPlayTime(this.activity.leaveMessage.getMessageId());
    LogUtil.infoLog("LeaveVideoActivity", "startUpdatePlayTime:" + playTime);
    if (playTime > 0)
      this.activity.sendPlayMessage(101, playTime);
  }
}
