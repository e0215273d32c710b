/*
 * Push-to-talk handler for the voice record button. A press shows the volume views, resets
 * progress and starts recording for the activity's device; lifting or cancelling stops it through
 * stopRecording. Progress and the finished recording arrive later as handler messages.
 */
package com.welrivik.xdenvision.leavemessage;

import android.view.MotionEvent;
import android.view.View;

import com.videogo.util.LogUtil;

final class RecordTouchListener
  implements View.OnTouchListener
{
  final LeaveVoiceActivity activity;

  RecordTouchListener(LeaveVoiceActivity activity)
  {
    this.activity = activity;
  }

  public final boolean onTouch(View view, MotionEvent event)
  {
    switch (event.getAction())
    {
    case MotionEvent.ACTION_DOWN:
      LogUtil.infoLog("LeaveVoiceActivity", "startRecordVoiceMail");
      this.activity.volumePanel.setVisibility(View.VISIBLE);
      this.activity.volumeIcon.setVisibility(View.VISIBLE);
      this.activity.recordProgress.setProgress(0);
      this.activity.messageHelper.startRecordLeaveVoice(this.activity.device, true, this.activity.handler);
      break;
    case MotionEvent.ACTION_UP:
    // CANCEL is treated like UP, so a gesture taken over by a parent view still stops recording.
    case MotionEvent.ACTION_CANCEL:
      this.activity.stopRecording();
      break;
    default:
      break;
    }
    // Returning false lets the button's own touch handling run as well.
    return false;
  }
}
