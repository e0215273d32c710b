/*
 * Handles the confirm button of the abort-registration dialog. It dismisses the dialog unless the
 * activity is finishing, wipes the cached registration data, and leaves the registration flow
 * through ActivityUtils.exitRegister.
 */
package com.welrivik.xdenvision.pre.register.registerforemail;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.welrivik.xdenvision.util.ActivityUtils;

final class ExitConfirmListener implements DialogInterface.OnClickListener {

  final RegisterEmailOneStep activity;

  ExitConfirmListener(RegisterEmailOneStep activity) {
    this.activity = activity;
  }

  @Override public final void onClick(DialogInterface dialog, int which) {
    if (!activity.isFinishing()) {
      dialog.dismiss();
    }
    // 清空缓存的注册信息
    SharedPreferences pref = activity.getSharedPreferences("videoGo", Context.MODE_PRIVATE);
    Editor edit = pref.edit();
    // clear() removes every key in the "videoGo" file, including phone_no_key and user_name_key,
    // which the steps prefill from. commit writes synchronously, before the exit call.
    edit.clear().commit();

    ActivityUtils.exitRegister(activity);
  }
}
