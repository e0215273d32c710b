/*
 * Click listener that treats a tap on its view as the delay-time screen's back action by calling
 * the activity's onBackPressed.
 */
package com.welrivik.xdenvision.pre.alarmhost.activity;

import android.view.View;

/**
 * 布防延时时间 back 事件
 */
final class DelayTimeBackListener implements View.OnClickListener {
    final DelayTimeSelectActivity activity;

    DelayTimeBackListener(DelayTimeSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }
}
