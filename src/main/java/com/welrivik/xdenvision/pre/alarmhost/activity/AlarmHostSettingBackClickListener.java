/*
 * Sends any click to the setting activity's onBackPressed, so this control acts the same as the
 * system back key.
 */
package com.welrivik.xdenvision.pre.alarmhost.activity;

import android.view.View;

final class AlarmHostSettingBackClickListener implements View.OnClickListener {
    final AlarmHostSettingActivity activity;

    AlarmHostSettingBackClickListener(AlarmHostSettingActivity activity) {
        super();
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
