/*
 * Debounced click handler that forwards each accepted click, with its view, to the defend settings
 * activity's onClick, which picks the action by view.
 */
package com.welrivik.xdenvision.pre.alarmhost.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * DefendSettingActivity$$ViewBinder 点击事件
 */
final class DefendSettingClickListener7 extends DebouncingOnClickListener {
    final DefendSettingActivity activity;
    final DefendSettingActivity$$ViewBinder binder;

    DefendSettingClickListener7(DefendSettingActivity$$ViewBinder binder, DefendSettingActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {

        // The view is passed unchanged so the activity can tell this control apart from the
        // others.
        this.activity.onClick(view);
    }
}
