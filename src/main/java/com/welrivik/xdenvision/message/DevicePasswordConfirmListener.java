package com.welrivik.xdenvision.message;

import android.content.DialogInterface;

import com.videogo.alarm.AlarmLogInfo;
import com.videogo.device.DeviceInfoEx;
import com.videogo.util.DevPwdUtil;
import com.videogo.util.MD5Util;

final class DevicePasswordConfirmListener implements DialogInterface.OnClickListener {
   final MessageImageActivity activity;
   final DeviceInfoEx device;

   DevicePasswordConfirmListener(MessageImageActivity activity, DeviceInfoEx device) {
      this.activity = activity;
      this.device = device;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      String editText = activity.passwordEdit.getText().toString();
      if (this.device != null) {
         // the entered password matches the device's stored double-MD5 hash
         if (device.getEncryptPwd() != null && device.getEncryptPwd()
                                         .equals(MD5Util.getMD5String(MD5Util.getMD5String(editText)))) {
            device.setPassword(editText);
            DevPwdUtil.savePassword(activity, device.getDeviceSerial(), editText,
                   activity.localInfo.getUserName(), device.getPasswordStoreKey());
         }

         // Runs whether or not the hash matched, so the entered text is stored either way.
         device.setCloudFilePassword(editText);
      } else {
         // With no device, the text is saved against the alarm's getDeviceSerial() value, with 0 in place of
         // getPasswordStoreKey().
         DevPwdUtil.savePassword(activity, activity.alarmInfo.getDeviceSerial(), editText,
                activity.localInfo.getUserName(), "0");
      }
      // use the linked alarm only when it comes from an IPC link detector
      AlarmLogInfo alarmInfo = activity.alarmInfo.getRelationAlarm();
      if (alarmInfo != null && alarmInfo.getAlarmTypeEnum() == com.videogo.alarm.AlarmType.DETECTOR_IPC_LINK) {
      } else {
         alarmInfo = activity.alarmInfo;
      }

      // Reached on every path, so a reload is tried even after a mismatch.
      activity.loadAlarmImage(alarmInfo);
   }
}
