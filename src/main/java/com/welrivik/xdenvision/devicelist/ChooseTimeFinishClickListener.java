/*
 * Closes the time-format screen without setting a result, unlike the confirm button, which returns
 * pattern_data.
 */
package com.welrivik.xdenvision.devicelist;

import android.view.View;

// 关闭页面
final class ChooseTimeFinishClickListener implements View.OnClickListener {
  ChooseTimeFinishClickListener(ChooseTimeActivity activity) {
    this.activity = activity;
  }

  final ChooseTimeActivity activity;


  public final void onClick(View view) {
    this.activity.finish();
  }
}
