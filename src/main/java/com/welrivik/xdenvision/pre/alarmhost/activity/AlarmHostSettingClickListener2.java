/*
 * Debounced click handler that forwards each accepted click to the alarm settings activity's
 * onClick, passing the clicked view so the activity can tell which control fired.
 */
package com.welrivik.xdenvision.pre.alarmhost.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * 报警设置 AlarmHostSettingActivity 点击回调
 */
final class AlarmHostSettingClickListener2 extends DebouncingOnClickListener {
    final AlarmHostSettingActivity activity;
    final AlarmHostSettingActivity$$ViewBinder viewBinder;

    AlarmHostSettingClickListener2(AlarmHostSettingActivity$$ViewBinder binder, AlarmHostSettingActivity activity) {
        this.viewBinder = binder;
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        activity.onClick(view);
    }
}
