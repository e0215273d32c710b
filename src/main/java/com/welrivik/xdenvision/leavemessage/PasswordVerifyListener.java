package com.welrivik.xdenvision.leavemessage;

import android.content.DialogInterface;
import android.widget.EditText;

import com.videogo.leavemessage.LeaveMessageItem;
import com.videogo.util.DevPwdUtil;
import com.videogo.util.MD5Util;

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
    if (this.item != null)
    {
      String password = this.passwordInput.getText().toString();
      String expectedHash = this.item.v();
      String inputHash = MD5Util.a(MD5Util.a(password));
      if ((inputHash != null) && (expectedHash.equals(inputHash)))
      {
        if (this.activity.deviceInfo != null)
        {
          if ((this.activity.deviceInfo.A() != null) && (this.activity.deviceInfo.A().equals(MD5Util.a(MD5Util.a(password)))))
          {
            this.activity.deviceInfo.D(password);
            DevPwdUtil.a(this.activity, this.activity.deviceInfo.a(), password, com.videogo.util.j.g().B(), this.activity.deviceInfo.aO());
          }
          this.activity.deviceInfo.G(password);
        }
        this.activity.savePath = password;
        LeaveMessageActivity.access$6000(this.activity, this.item);
      }
      else
      {
        LeaveMessageActivity.access$7400(this.activity);
        LeaveMessageActivity.access$6300(this.activity, this.item);
      }
    }
  }
}
