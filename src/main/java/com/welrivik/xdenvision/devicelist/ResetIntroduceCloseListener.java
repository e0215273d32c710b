/*
 * Closes the reset guide and returns to the previous screen, without setting any result.
 */
package com.welrivik.xdenvision.devicelist;

import android.view.View;

// 回到上一个页面
final class ResetIntroduceCloseListener implements View.OnClickListener {
  ResetIntroduceCloseListener(ResetIntroduceActivity activity) {
    this.activity = activity;
  }

  final ResetIntroduceActivity activity;


  public final void onClick(View view) {
    this.activity.finish();
  }
}
