/*
 * Turns result messages from account-modify work into UI on the AccountModifyActivity it holds.
 * handleMessage reads msg.what to tell which operation reported and msg.arg1 as its error code.
 * Failure kinds dismiss the activity's loadingDialog and then map the code to a toast, the
 * hardware verification screen or the login route. Success kinds go through returnToAccountMgt,
 * and kinds 10 to 13 map arg1 to a toast without touching the dialog. Because Handler runs
 * handleMessage on the looper of the thread that built it, worker threads can post here instead of
 * touching views directly.
 */
package com.welrivik.xdenvision.accountmgt;

import com.welrivik.xdenvision.R;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.videogo.util.LogUtil;
import com.welrivik.xdenvision.util.ActivityUtils;

final class AccountModifyHandler
  extends Handler
{
  /**
   * Activity whose dialog, toasts, userInfo and navigation every branch uses; the handler keeps no
   * state of its own.
   */
  final AccountModifyActivity activity;

  AccountModifyHandler(AccountModifyActivity accountModifyActivity)
  {
    activity = accountModifyActivity;
  }
  
  /**
   * Shared success path: closes the loading dialog, shows the success text, reopens
   * AccountMgtActivity with the activity's current userInfo under the "userInfo" extra, and
   * finishes this screen.
   */
  private void returnToAccountMgt()
  {
    activity.loadingDialog.dismiss();
    activity.showToast(R.string.account_modify_update_success);
    Bundle extras = new Bundle();
    extras.putSerializable("userInfo", activity.userInfo);
    Intent intent = new Intent(activity, AccountMgtActivity.class);
    intent.putExtras(extras);
    // FLAG_ACTIVITY_CLEAR_TOP brings an AccountMgtActivity already in the task to the front and
    // closes the screens above it, rather than stacking a second copy.
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    activity.startActivity(intent);
    activity.finish();
  }
  
  @Override
  public final void handleMessage(Message msg)
  {
    int errorCode;
    // An unlisted what value returns at once, so a stray message leaves the dialog and the screen
    // untouched.
    switch (msg.what)
    {
    default: 
      return;
    // Kinds 1, 5, 8, 3 and 14 share one shape: the dialog is dismissed first, so it closes
    // whatever arg1 holds, and then arg1 picks the reaction.
    case 1: 
      errorCode = msg.arg1;
      activity.loadingDialog.dismiss();
      switch (errorCode)
      {
      // An unlisted code is passed to showToast with that kind's generic failure string and is
      // also logged. For example, arg1 = 12345 writes "errCode:12345" to the error log.
      default: 
        activity.showToast(R.string.account_modify_update_phone_fail, errorCode);
        LogUtil.errorLog("AccountModifyActivity", "addUnaddedCameraFail-> unkown error, errCode:" + errorCode);
        return;
      case 99991: 
        activity.showToast(R.string.account_modify_update_phone_fail_network_exception);
        return;
      case 106002: 
        // 106002 and 99997 get the same handling in all five failure kinds: 106002 opens the
        // hardware verification screen with a null second argument, and 99997 routes to login,
        // with no toast in either case.
        ActivityUtils.startVerifyHardwareActivity(activity, null);
        return;
      case 99997: 
        ActivityUtils.routeToLogin(activity);
        return;
      case 99999: 
        activity.showToast(R.string.account_modify_update_phone_fail_server_exception);
        return;
      case 101006: 
        activity.showToast(R.string.account_modify_update_phone_fail_for_exist);
        return;
      }
    case 5: 
      errorCode = msg.arg1;
      activity.loadingDialog.dismiss();
      switch (errorCode)
      {
      default: 
        activity.showToast(R.string.account_modify_update_contact_fail, errorCode);
        LogUtil.errorLog("AccountModifyActivity", "addUnaddedCameraFail-> unkown error, errCode:" + errorCode);
        return;
      case 99991: 
        activity.showToast(R.string.account_modify_update_contact_fail_network_exception);
        return;
      case 106002: 
        ActivityUtils.startVerifyHardwareActivity(activity, null);
        return;
      case 99997: 
        ActivityUtils.routeToLogin(activity);
        return;
      case 99999: 
        activity.showToast(R.string.account_modify_update_contact_fail_server_exception);
        return;
      // Only kinds 5 and 8 handle 101021, each with its own text. Kind 1 maps 101006, kind 3 maps
      // 101018 and kind 14 maps 101026 instead.
      case 101021: 
        activity.showToast(R.string.localmgt_set_illegal);
        return;
      }
    case 8: 
      errorCode = msg.arg1;
      activity.loadingDialog.dismiss();
      switch (errorCode)
      {
      default: 
        activity.showToast(R.string.account_modify_update_company_addr_fail, errorCode);
        LogUtil.errorLog("AccountModifyActivity", "addUnaddedCameraFail-> unkown error, errCode:" + errorCode);
        return;
      case 99991: 
        activity.showToast(R.string.account_modify_update_company_addr_fail_network_exception);
        return;
      case 106002: 
        ActivityUtils.startVerifyHardwareActivity(activity, null);
        return;
      case 99997: 
        ActivityUtils.routeToLogin(activity);
        return;
      case 99999: 
        activity.showToast(R.string.account_modify_update_company_addr_fail_server_exception);
        return;
      case 101021: 
        activity.showToast(R.string.localmgt_set_comaddr_illegal);
        return;
      }
    case 3: 
      errorCode = msg.arg1;
      activity.loadingDialog.dismiss();
      switch (errorCode)
      {
      default: 
        activity.showToast(R.string.account_modify_update_fix_phone_fail, errorCode);
        LogUtil.errorLog("AccountModifyActivity", "addUnaddedCameraFail-> unkown error, errCode:" + errorCode);
        return;
      case 99991: 
        activity.showToast(R.string.account_modify_update_fix_phone_fail_network_exception);
        return;
      case 106002: 
        ActivityUtils.startVerifyHardwareActivity(activity, null);
        return;
      case 99997: 
        ActivityUtils.routeToLogin(activity);
        return;
      case 99999: 
        activity.showToast(R.string.account_modify_update_fix_phone_fail_server_exception);
        return;
      case 101018: 
        activity.showToast(R.string.account_modify_update_fix_phone_fail_fixphone_illegal_exception);
        return;
      }
    case 14: 
      errorCode = msg.arg1;
      activity.loadingDialog.dismiss();
      switch (errorCode)
      {
      default: 
        activity.showToast(R.string.account_modify_update_email_fail, errorCode);
        LogUtil.errorLog("AccountModifyActivity", "addUnaddedCameraFail-> unkown error, errCode:" + errorCode);
        return;
      case 99991: 
        activity.showToast(R.string.account_modify_update_email_fail_network_exception);
        return;
      case 106002: 
        ActivityUtils.startVerifyHardwareActivity(activity, null);
        return;
      case 99997: 
        ActivityUtils.routeToLogin(activity);
        return;
      case 99999: 
        activity.showToast(R.string.account_modify_update_email_fail_server_exception);
        return;
      case 101026: 
        activity.showToast(R.string.account_modify_update_email_fail_repeat_exception);
        return;
      }
    // Kinds 2, 4, 6, 7 and 15 all take the same success path and ignore arg1.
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
    // Kinds 10 to 13 neither dismiss the dialog nor log, and any arg1 outside their listed codes
    // is dropped silently.
    case 10: 
      switch (msg.arg1)
      {
      default: 
        return;
      case 410033: 
        // For 410033 the hint depends on userInfo's status: status 1 shows the contact hint, and
        // any other value shows the user-name text.
        if (activity.userInfo.getStatus() == 1)
        {
          activity.showToast(R.string.account_modify_contact_hint_text);
          return;
        }
        activity.showToast(R.string.user_name_is_null);
        return;
      case 410032: 
        activity.showToast(R.string.account_modify_update_contact_fail);
        return;
      case 410034: 
        activity.showToast(R.string.localmgt_set_illegal);
        return;
      }
    case 11: 
      switch (msg.arg1)
      {
      default: 
        return;
      case 410020: 
        activity.showToast(R.string.account_modify_update_fix_phone_fail_fixphone_illegal_exception);
        return;
      case 410019: 
        activity.showToast(R.string.account_company_fix_phone_hint_text);
        return;
      }
    case 12: 
      switch (msg.arg1)
      {
      default: 
        return;
      case 410022: 
        activity.showToast(R.string.mobilephone_info_is_invalidate);
        return;
      case 410021: 
        activity.showToast(R.string.mobilephone_info_is_null);
        return;
      }
    case 13: 
      switch (msg.arg1)
      {
      default: 
        return;
      case 410036: 
        activity.showToast(R.string.email_info_is_invalidate);
        return;
      case 410035: 
        activity.showToast(R.string.register_email_is_null);
        return;
      }
    }
  }
}
