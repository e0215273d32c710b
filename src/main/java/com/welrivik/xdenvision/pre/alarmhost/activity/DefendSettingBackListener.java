/*
 * Click listener that treats a tap on its view as the defend settings screen's back action by
 * calling the activity's onBackPressed.
 */
package com.welrivik.xdenvision.pre.alarmhost.activity;

import android.view.View;

/**
 * DefendSettingActivity 返回点击事件
 */
final class DefendSettingBackListener implements View.OnClickListener {
    final DefendSettingActivity activity;

    DefendSettingBackListener(DefendSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }
}
