/*
 * Background thread that calls AccountManager.verifyUserPassword with the old and new passwords
 * and reports through the activity's sendResultMessage. It sends (0, 0) on success, or (1, code)
 * with the SDK error code when a VideoGoNetSDKException is thrown, which is also logged.
 */
package com.welrivik.xdenvision.accountmgt;

import com.videogo.accountmgt.AccountManager;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.util.LogUtil;

final class PasswordModifyThread
  extends Thread
{
  final PswSecurityActivity activity;
  final String oldPassword;
  final String newPassword;
  final String confirmPassword;

  PasswordModifyThread(PswSecurityActivity pswSecurityActivity, String oldPwd, String newPwd, String confirmPwd)
  {
    activity = pswSecurityActivity;
    oldPassword = oldPwd;
    newPassword = newPwd;
    confirmPassword = confirmPwd;
  }
  
  @Override
  public final void run()
  {
    // Only VideoGoNetSDKException is caught, so any other runtime exception ends the thread
    // without sending a result message.
    try
    {
      AccountManager.getInstance().verifyUserPassword(oldPassword, newPassword);
      activity.sendResultMessage(0, 0);
    }
    catch (VideoGoNetSDKException e)
    {
      LogUtil.errorLog("PswSecurityActivity", "modifyPassword->modify password fail, errCode:" + e.getErrorCode());
      activity.sendResultMessage(1, e.getErrorCode());
    }
  }
}
