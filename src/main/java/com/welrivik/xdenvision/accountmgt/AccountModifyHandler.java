package com.welrivik.xdenvision.accountmgt;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.videogo.util.LogUtil;
import com.welrivik.xdenvision.util.ActivityUtils;

/**
 * Handles the results of the account edit operations. Message.what selects the operation, and on
 * failure arg1 carries the error code.
 */
final class AccountModifyHandler
  extends Handler
{
  final AccountModifyActivity activity;

  AccountModifyHandler(AccountModifyActivity paramAccountModifyActivity)
  {
    activity = paramAccountModifyActivity;
  }
  
  /**
   * This is the shared success path. It closes the wait dialog, goes back to AccountMgtActivity
   * with the current userInfo, and finishes this screen.
   */
  private void returnToAccountMgt()
  {
    activity.waitDialog.dismiss();
    AccountModifyActivity.access$6300(activity);
    Bundle localBundle = new Bundle();
    // userInfo is sent as a Serializable extra under the key "userInfo", so its class must stay
    // serializable.
    localBundle.putSerializable("userInfo", activity.userInfo);
    Intent localIntent = new Intent(activity, AccountMgtActivity.class);
    localIntent.putExtras(localBundle);
    // FLAG_ACTIVITY_CLEAR_TOP
    localIntent.setFlags(67108864);
    activity.startActivity(localIntent);
    // finish runs after startActivity so this screen is removed from the back stack.
    activity.finish();
  }
  
  @Override
  public final void handleMessage(Message paramMessage)
  {
    int errorCode;
    // Messages with any what value not listed here are dropped without any action.
    switch (paramMessage.what)
    {
    default: 
      return;
    // Failures for messages 1, 5, 8, 3 and 14 all follow one shape. The dialog is dismissed first,
    // and then the code is routed. 106002 and 99997 go to shared utilities, other known codes go
    // to per-operation calls, and unknown codes are passed on with their raw value and logged.
    case 1: 
      errorCode = paramMessage.arg1;
      activity.waitDialog.dismiss();
      switch (errorCode)
      {
      default: 
        AccountModifyActivity.access$6600(activity, errorCode);
        LogUtil.errorLog("AccountModifyActivity", "addUnaddedCameraFail-> unkown error, errCode:" + errorCode);
        return;
      case 99991: 
        AccountModifyActivity.access$7600(activity);
        return;
      case 106002: 
        ActivityUtils.startVerifyHardwareActivity(activity, null);
        return;
      case 99997: 
        ActivityUtils.routeToLogin(activity);
        return;
      case 99999: 
        AccountModifyActivity.access$7700(activity);
        return;
      case 101006: 
        AccountModifyActivity.access$7800(activity);
        return;
      }
    case 5: 
      errorCode = paramMessage.arg1;
      activity.waitDialog.dismiss();
      switch (errorCode)
      {
      default: 
        AccountModifyActivity.access$5900(activity, errorCode);
        LogUtil.errorLog("AccountModifyActivity", "addUnaddedCameraFail-> unkown error, errCode:" + errorCode);
        return;
      case 99991: 
        AccountModifyActivity.access$6700(activity);
        return;
      case 106002: 
        ActivityUtils.startVerifyHardwareActivity(activity, null);
        return;
      case 99997: 
        ActivityUtils.routeToLogin(activity);
        return;
      case 99999: 
        AccountModifyActivity.access$6900(activity);
        return;
      case 101021: 
        AccountModifyActivity.access$6500(activity);
        return;
      }
    case 8: 
      errorCode = paramMessage.arg1;
      activity.waitDialog.dismiss();
      switch (errorCode)
      {
      default: 
        AccountModifyActivity.access$6800(activity, errorCode);
        LogUtil.errorLog("AccountModifyActivity", "addUnaddedCameraFail-> unkown error, errCode:" + errorCode);
        return;
      case 99991: 
        AccountModifyActivity.access$7900(activity);
        return;
      case 106002: 
        ActivityUtils.startVerifyHardwareActivity(activity, null);
        return;
      case 99997: 
        ActivityUtils.routeToLogin(activity);
        return;
      case 99999: 
        AccountModifyActivity.access$8000(activity);
        return;
      case 101021: 
        AccountModifyActivity.access$8100(activity);
        return;
      }
    case 3: 
      errorCode = paramMessage.arg1;
      activity.waitDialog.dismiss();
      switch (errorCode)
      {
      default: 
        AccountModifyActivity.access$6400(activity, errorCode);
        LogUtil.errorLog("AccountModifyActivity", "addUnaddedCameraFail-> unkown error, errCode:" + errorCode);
        return;
      case 99991: 
        AccountModifyActivity.access$7300(activity);
        return;
      case 106002: 
        ActivityUtils.startVerifyHardwareActivity(activity, null);
        return;
      case 99997: 
        ActivityUtils.routeToLogin(activity);
        return;
      case 99999: 
        AccountModifyActivity.access$7400(activity);
        return;
      case 101018: 
        AccountModifyActivity.access$7500(activity);
        return;
      }
    case 14: 
      errorCode = paramMessage.arg1;
      activity.waitDialog.dismiss();
      switch (errorCode)
      {
      default: 
        AccountModifyActivity.access$6200(activity, errorCode);
        LogUtil.errorLog("AccountModifyActivity", "addUnaddedCameraFail-> unkown error, errCode:" + errorCode);
        return;
      case 99991: 
        AccountModifyActivity.access$7000(activity);
        return;
      case 106002: 
        ActivityUtils.startVerifyHardwareActivity(activity, null);
        return;
      case 99997: 
        ActivityUtils.routeToLogin(activity);
        return;
      case 99999: 
        AccountModifyActivity.access$7100(activity);
        return;
      case 101026: 
        AccountModifyActivity.access$7200(activity);
        return;
      }
    // Messages 2, 4, 6, 7 and 15 all finish through returnToAccountMgt.
    case 2: 
      returnToAccountMgt();
      return;
    case 4: 
      returnToAccountMgt();
      return;
    case 6: 
      returnToAccountMgt();
      return;
    case 7: 
      returnToAccountMgt();
      return;
    case 15: 
      returnToAccountMgt();
      return;
    // Messages 10 to 13 act on arg1 alone and leave the wait dialog as it is. Any code outside the
    // listed ones is ignored.
    case 10: 
      switch (paramMessage.arg1)
      {
      default: 
        return;
      case 410033: 
        // For 410033, status 1 leads to a different call than any other status.
        if (activity.userInfo.getStatus() == 1)
        {
          AccountModifyActivity.access$8400(activity);
          return;
        }
        AccountModifyActivity.access$8500(activity);
        return;
      case 410032: 
        AccountModifyActivity.access$8200(activity);
        return;
      case 410034: 
        AccountModifyActivity.access$8300(activity);
        return;
      }
    case 11: 
      switch (paramMessage.arg1)
      {
      default: 
        return;
      case 410020: 
        AccountModifyActivity.access$8600(activity);
        return;
      case 410019: 
        AccountModifyActivity.access$8700(activity);
        return;
      }
    case 12: 
      switch (paramMessage.arg1)
      {
      default: 
        return;
      case 410022: 
        AccountModifyActivity.access$8800(activity);
        return;
      case 410021: 
        AccountModifyActivity.access$8900(activity);
        return;
      }
    case 13: 
      switch (paramMessage.arg1)
      {
      default: 
        return;
      case 410036: 
        AccountModifyActivity.access$5700(activity);
        return;
      case 410035: 
        AccountModifyActivity.access$5000(activity);
        return;
      }
    }
  }
}
