/*
 * OK-button handler for the password dialog of a video message. It hashes the typed password with
 * MD5 twice and compares the result with the message's checksum. On a match it may store the
 * password on the device and then starts playback; otherwise it shows the error and sends code 102
 * through the activity.
 */
package com.welrivik.xdenvision.leavemessage;

import android.content.DialogInterface;
import android.widget.EditText;

import com.videogo.util.DevPwdUtil;
import com.videogo.util.MD5Util;

final class PasswordConfirmListener
  implements DialogInterface.OnClickListener
{
  final LeaveVideoActivity activity;
  final EditText passwordInput;

  PasswordConfirmListener(LeaveVideoActivity activity, EditText passwordInput)
  {
    this.activity = activity;
    this.passwordInput = passwordInput;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    String password = this.passwordInput.getText().toString();
    String expectedHash = this.activity.leaveMessage.getSecretKeyChecksum();
    String inputHash = MD5Util.getMD5String(MD5Util.getMD5String(password));
    if ((inputHash != null) && (expectedHash.equals(inputHash)))
    {
      if (this.activity.device != null)
      {
        // The device password is saved only when the double hash also equals the device's
        // encrypted password; the cloud file password is set on any checksum match.
        if ((this.activity.device.getEncryptPwd() != null) && (this.activity.device.getEncryptPwd().equals(MD5Util.getMD5String(MD5Util.getMD5String(password)))))
        {
          this.activity.device.setPassword(password);
          // Persists the password keyed by device serial, current user name and the device's store
          // key.
          DevPwdUtil.savePassword(this.activity, this.activity.device.getDeviceSerial(), password, com.videogo.util.LocalInfo.getInstance().getUserName(), this.activity.device.getPasswordStoreKey());
        }
        this.activity.device.setCloudFilePassword(password);
      }
      // The verified password is kept in savePath before playback starts.
      this.activity.savePath = password;
      this.activity.startPlay();
    }
    else
    {
      LeaveVideoActivity.showPasswordError(this.activity);
      // Code 102 with value 0 goes through sendPlayMessage, as the timer's 101 updates do.
      this.activity.sendPlayMessage(102, 0);
    }
  }
}
