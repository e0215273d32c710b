/*
 * OK-button handler for the encrypted-message password prompt in LeaveMessageActivity. The typed
 * password is hashed with MD5 twice and compared with the item's checksum. A match may save the
 * password as the device password, sets it as the cloud file password whenever device info exists,
 * and plays the item. A mismatch shows an error toast and reopens the same prompt.
 */
package com.welrivik.xdenvision.leavemessage;

import android.content.DialogInterface;
import android.widget.EditText;

import com.videogo.leavemessage.LeaveMessageItem;
import com.videogo.util.DevPwdUtil;
import com.videogo.util.MD5Util;
import com.welrivik.xdenvision.R;

final class PasswordVerifyListener
  implements DialogInterface.OnClickListener
{
  final LeaveMessageActivity activity;
  final LeaveMessageItem item;
  final EditText passwordInput;

  PasswordVerifyListener(LeaveMessageActivity activity, LeaveMessageItem item, EditText passwordInput)
  {
    this.activity = activity;
    this.item = item;
    this.passwordInput = passwordInput;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    // A null item makes the click do nothing.
    if (this.item != null)
    {
      String password = this.passwordInput.getText().toString();
      String expectedHash = this.item.getSecretKeyChecksum();
      String inputHash = MD5Util.getMD5String(MD5Util.getMD5String(password));
      if ((inputHash != null) && (expectedHash.equals(inputHash)))
      {
        if (this.activity.deviceInfo != null)
        {
          // Saves the device login only when the double hash also equals the device's encrypted
          // password, so a message password that differs from it is used for cloud files only.
          if ((this.activity.deviceInfo.getEncryptPwd() != null) && (this.activity.deviceInfo.getEncryptPwd().equals(MD5Util.getMD5String(MD5Util.getMD5String(password)))))
          {
            this.activity.deviceInfo.setPassword(password);
            DevPwdUtil.savePassword(this.activity, this.activity.deviceInfo.getDeviceSerial(), password, com.videogo.util.LocalInfo.getInstance().getUserName(), this.activity.deviceInfo.getPasswordStoreKey());
          }
          this.activity.deviceInfo.setCloudFilePassword(password);
        }
        this.activity.savePath = password;
        this.activity.playMessage(this.item);
      }
      else
      {
        this.activity.showToast(R.string.common_passwd_error);
        // Reopening the dialog for the same item repeats the prompt after every wrong entry until
        // the user cancels.
        this.activity.showEncryptPasswordDialog(this.item);
      }
    }
  }
}
