/*
 * Broadcast receiver that keeps LeaveVoiceActivity's unmounted flag in step with media broadcasts.
 * A mount clears the flag, while unmount, removal, bad removal or eject sets it, and any other
 * action is ignored.
 */
package com.welrivik.xdenvision.leavemessage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.videogo.util.LogUtil;

final class MediaMountReceiver extends BroadcastReceiver
{
  final LeaveVoiceActivity activity;

  MediaMountReceiver(LeaveVoiceActivity activity)
  {
    this.activity = activity;
  }

  public final void onReceive(Context context, Intent intent)
  {
    String action = intent.getAction();
    // These literals are the values of the Intent.ACTION_MEDIA_* constants that onStart registers.
    if (action.equals("android.intent.action.MEDIA_MOUNTED"))
    {
      this.activity.setUnmounted(false);
    }
    else if ((action.equals("android.intent.action.MEDIA_UNMOUNTED")) || (action.equals("android.intent.action.MEDIA_REMOVED")) || (action.equals("android.intent.action.MEDIA_BAD_REMOVAL")) || (action.equals("android.intent.action.MEDIA_EJECT")))
    {
      LogUtil.infoLog("LeaveVoiceActivity", "onReceiveMediaBroadcast action:" + action);
      this.activity.setUnmounted(true);
    }
  }
}
