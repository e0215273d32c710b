/*
 * Handler that runs on the main thread, where the activity creates it, and receives every message
 * posted by the helper calls and the list adapter that are given it. Messages carry a code in
 * what, the affected LeaveMessageItem in obj and an error code or value in arg1. Most cases set
 * the item's state or play state and call notifyDataSetChanged so the row redraws. During
 * recording, 240 updates progress, and 238 adds the finished item and uploads it with this
 * handler.
 */
package com.welrivik.xdenvision.leavemessage;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateFormat;
import android.view.View;

import com.videogo.leavemessage.LeaveMessageHelper;
import com.videogo.leavemessage.LeaveMessageItem;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.util.ActivityUtils;

import java.util.Calendar;

final class VoiceMessageHandler extends Handler
{
  final LeaveVoiceActivity activity;

  VoiceMessageHandler(LeaveVoiceActivity activity)
  {
    this.activity = activity;
  }

  public final void handleMessage(Message message)
  {
    switch (message.what)
    {
    // Toggle: an item in play state 1 or 2 is stopped, and any other item is started.
    case 100:
      if ((message.obj != null) && ((message.obj instanceof LeaveMessageItem)))
      {
        LeaveMessageItem item = (LeaveMessageItem)message.obj;
        if ((item.getPlayState() == 1) || (item.getPlayState() == 2))
          this.activity.messageHelper.stopPlayLeave(item.getMessageId());
        else
          this.activity.messageHelper.startPlayLeaveVoice(item, this.activity.handler);
      }
      break;
    // Asks whether to resend the item: Cancel only closes the dialog, and Send retries through
    // RetrySendListener.
    case 101:
      if ((message.obj != null) && ((message.obj instanceof LeaveMessageItem)))
      {
        LeaveMessageItem item = (LeaveMessageItem)message.obj;
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setMessage(R.string.voice_mail_send_retry);
        builder.setNegativeButton(R.string.cancel, new CancelDialogListener(this.activity));
        builder.setPositiveButton(R.string.send, new RetrySendListener(this.activity, item));
        builder.show();
      }
      break;
    // State 9 is set and shown before saveLeaveMessage starts; the save reports back to this
    // handler.
    case 103:
      if ((message.obj != null) && ((message.obj instanceof LeaveMessageItem)))
      {
        LeaveMessageItem item = (LeaveMessageItem)message.obj;
        item.setState(9);
        this.activity.adapter.notifyDataSetChanged();
        this.activity.messageHelper.saveLeaveMessage(item, this.activity.handler);
      }
      break;
    // Send failed: shows the error code, sets the item to state 2 and reports operation 14 with
    // that code. The report runs even when obj is not an item.
    case 200:
      this.activity.showToastWithCount(R.string.voice_mail_send_fail, message.arg1);
      if ((message.obj != null) && ((message.obj instanceof LeaveMessageItem)))
      {
        ((LeaveMessageItem)message.obj).setState(2);
        this.activity.adapter.notifyDataSetChanged();
      }
      LeaveMessageHelper.reportDeviceOperationInfo(this.activity.device, 14, message.arg1);
      break;
    // Sets the item to state 1 and redraws its row.
    case 201:
      if ((message.obj != null) && ((message.obj instanceof LeaveMessageItem)))
      {
        ((LeaveMessageItem)message.obj).setState(1);
        this.activity.adapter.notifyDataSetChanged();
      }
      break;
    // Send succeeded: the item gets state 3 and the current local time as its create time. kk
    // gives hours from 1 to 24, so one minute past midnight formats as 24:01:00.
    case 202:
      if ((message.obj != null) && ((message.obj instanceof LeaveMessageItem)))
      {
        LeaveMessageItem item = (LeaveMessageItem)message.obj;
        item.setState(3);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        String time = (String)DateFormat.format("yyyy-MM-dd kk:mm:ss", calendar);
        item.setCreateTime(time);
        this.activity.adapter.notifyDataSetChanged();
      }
      // Reported with 0 as the result, while the failure case reports arg1.
      LeaveMessageHelper.reportDeviceOperationInfo(this.activity.device, 14, 0);
      break;
    // Save failed: 99997 routes to login, 106002 routes to hardware verification, and any other
    // code shows a toast with the code. The item becomes state 10 in every case.
    case 210:
      switch (message.arg1)
      {
      case 99997:
        ActivityUtils.routeToLogin(this.activity);
        break;
      case 106002:
        ActivityUtils.startVerifyHardwareActivity(this.activity, null);
        break;
      default:
        this.activity.showToastWithCount(R.string.voice_mail_save_fail, message.arg1);
        break;
      }
      if ((message.obj != null) && ((message.obj instanceof LeaveMessageItem)))
      {
        ((LeaveMessageItem)message.obj).setState(10);
        this.activity.adapter.notifyDataSetChanged();
      }
      break;
    case 211:
      if ((message.obj != null) && ((message.obj instanceof LeaveMessageItem)))
      {
        ((LeaveMessageItem)message.obj).setState(3);
        this.activity.adapter.notifyDataSetChanged();
      }
      break;
    // Delete failed: the wait dialog opened by onContextItemSelected is closed first, then the
    // same code routing as in 210 applies. The returns end handling just as break would.
    case 212:
      try
      {
        // Guarded so that an exception while closing the dialog is only printed and the result is
        // still handled.
        if ((this.activity.waitDialog != null) && (this.activity.waitDialog.isShowing()))
          this.activity.waitDialog.dismiss();
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      switch (message.arg1)
      {
      case 99997:
        ActivityUtils.routeToLogin(this.activity);
        return;
      case 106002:
        ActivityUtils.startVerifyHardwareActivity(this.activity, null);
        return;
      default:
        this.activity.showToastWithCount(R.string.leave_message_delete_fail, message.arg1);
        return;
      }
    // Delete succeeded: after the wait dialog closes, the item is removed from the adapter when
    // one exists.
    case 213:
      try
      {
        if ((this.activity.waitDialog != null) && (this.activity.waitDialog.isShowing()))
          this.activity.waitDialog.dismiss();
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      if ((message.obj != null) && ((message.obj instanceof LeaveMessageItem)))
      {
        LeaveMessageItem item = (LeaveMessageItem)message.obj;
        if (this.activity.adapter != null)
        {
          this.activity.adapter.removeItem(item);
          this.activity.adapter.notifyDataSetChanged();
        }
      }
      break;
    // Cases 214 to 216 are playback file errors: each shows its own toast and sets the play state
    // back to 0, so the menu offers play again.
    case 214:
      this.activity.showToast(R.string.voice_mail_file_not_exist);
      if ((message.obj != null) && ((message.obj instanceof LeaveMessageItem)))
      {
        ((LeaveMessageItem)message.obj).setPlayState(0);
        this.activity.adapter.notifyDataSetChanged();
      }
      break;
    case 215:
      this.activity.showToast(R.string.voice_mail_file_open_fail);
      if ((message.obj != null) && ((message.obj instanceof LeaveMessageItem)))
      {
        ((LeaveMessageItem)message.obj).setPlayState(0);
        this.activity.adapter.notifyDataSetChanged();
      }
      break;
    case 216:
      this.activity.showToast(R.string.voice_mail_file_read_fail);
      if ((message.obj != null) && ((message.obj instanceof LeaveMessageItem)))
      {
        ((LeaveMessageItem)message.obj).setPlayState(0);
        this.activity.adapter.notifyDataSetChanged();
      }
      break;
    // Sets the play state back to 0 without a toast.
    case 217:
      if ((message.obj != null) && ((message.obj instanceof LeaveMessageItem)))
      {
        ((LeaveMessageItem)message.obj).setPlayState(0);
        this.activity.adapter.notifyDataSetChanged();
      }
      break;
    // Sets play state 2 and resets the item's IntRev value to 0; case 231 later updates that value
    // from arg1.
    case 218:
      if ((message.obj != null) && ((message.obj instanceof LeaveMessageItem)))
      {
        LeaveMessageItem item = (LeaveMessageItem)message.obj;
        item.setPlayState(2);
        item.setIntRev(0);
        this.activity.adapter.notifyDataSetChanged();
      }
      break;
    // No storage: shows a toast and sets state 2, as a send failure does.
    case 219:
      this.activity.showToast(R.string.images_manager_no_SDCard);
      if ((message.obj != null) && ((message.obj instanceof LeaveMessageItem)))
      {
        ((LeaveMessageItem)message.obj).setState(2);
        this.activity.adapter.notifyDataSetChanged();
      }
      break;
    // Offline: closes the wait dialog, shows the offline text and sets the item to state 2.
    case 220:
      try
      {
        if ((this.activity.waitDialog != null) && (this.activity.waitDialog.isShowing()))
          this.activity.waitDialog.dismiss();
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      this.activity.showToast(R.string.offline_warn_text);
      if ((message.obj != null) && ((message.obj instanceof LeaveMessageItem)))
      {
        ((LeaveMessageItem)message.obj).setState(2);
        this.activity.adapter.notifyDataSetChanged();
      }
      break;
    // Closes the wait dialog and shows the busy text; the item is left unchanged.
    case 226:
      try
      {
        if ((this.activity.waitDialog != null) && (this.activity.waitDialog.isShowing()))
          this.activity.waitDialog.dismiss();
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      this.activity.showToast(R.string.leave_video_executing);
      break;
    // Stores arg1 on the item through setIntRev; skipped while there is no adapter.
    case 231:
      if ((message.obj != null) && ((message.obj instanceof LeaveMessageItem)))
      {
        LeaveMessageItem item = (LeaveMessageItem)message.obj;
        if (this.activity.adapter != null)
        {
          item.setIntRev(message.arg1);
          this.activity.adapter.notifyDataSetChanged();
        }
      }
      break;
    // Recording too short: the progress bar is reset and no item is added.
    case 235:
      this.activity.recordProgress.setProgress(0);
      this.activity.showToast(R.string.voice_mail_record_too_short);
      break;
    case 236:
      this.activity.showToast(R.string.voice_mail_create_file_fail);
      break;
    case 237:
      this.activity.showToast(R.string.voice_mail_write_file_fail);
      break;
    // Recording finished: hides the volume views, appends the item, scrolls to the last row so it
    // can be seen, and uploads it at once.
    case 238:
      this.activity.recordProgress.setProgress(0);
      this.activity.volumePanel.setVisibility(View.INVISIBLE);
      this.activity.volumeIcon.setVisibility(View.INVISIBLE);
      if ((message.obj != null) && ((message.obj instanceof LeaveMessageItem)))
      {
        LeaveMessageItem item = (LeaveMessageItem)message.obj;
        this.activity.adapter.addItem(item);
        this.activity.adapter.notifyDataSetChanged();
        this.activity.voiceList.setSelection(this.activity.adapter.getCount() - 1);
        this.activity.messageHelper.uploadLeaveMessage(item, this.activity.handler);
      }
      break;
    case 239:
      this.activity.showToast(R.string.voice_mail_record_start_fail);
      break;
    case 240:
      {
        // arg1 is the recorded size, 640000 being a full recording
        int progress = message.arg1 * 100 / 640000;
        // Integer division, so arg1 320000 gives 320000 * 100 / 640000 = 50, and any arg1 under
        // 6400 shows 0.
        this.activity.recordProgress.setProgress(progress);
        // arg2 is passed to the volume panel as a sample.
        if (this.activity.volumePanel != null)
          this.activity.volumePanel.addSample(message.arg2);
        break;
      }
    default:
      break;
    }
  }
}
