/*
 * Click listener that treats a tap on its view as the type-selection screen's back action by
 * calling the activity's onBackPressed.
 */
package com.welrivik.xdenvision.pre.alarmhost.activity;

import android.view.View;

/**
 * 撤防、布防 选择撤防/布防类型 返回 view
 */
final class DetOrDefTypeBackListener implements View.OnClickListener {
    final DetOrDefTypeSelectActivity activity;

    DetOrDefTypeBackListener(DetOrDefTypeSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }
}
