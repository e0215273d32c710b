package com.welrivik.xdenvision.message;

import android.app.AlertDialog;

import com.videogo.alarm.AlarmLogInfoEx;
import com.welrivik.xdenvision.R;

/**
 * The dialog of an alarm whose device has left the account: its picture can no longer be
 * opened, so the alarm can be deleted or the screen closed.
 */
final class MessageImageDialogOwner {
    final MessageImageActivity activity;
    final AlarmLogInfoEx imageData;

    MessageImageDialogOwner(MessageImageActivity activity, AlarmLogInfoEx imageData) {
        this.activity = activity;
        this.imageData = imageData;
    }

    void show() {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.alarm_device_deleted_tip)
                .setPositiveButton(R.string.delete, new ImageDeleteClickListener(this))
                .setNegativeButton(R.string.close, new ImageCloseClickListener(this))
                .setCancelable(false)
                .show();
    }
}
