/*
 * Butter Knife debounced click listener that drops rapid repeat clicks and hands each accepted
 * view to AlarmHostSettingActivity.onClick. That method must tell controls apart by the view
 * passed in.
 */
package com.welrivik.xdenvision.pre.alarmhost.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

final class AlarmHostSettingClickListener3 extends DebouncingOnClickListener {
    final AlarmHostSettingActivity$$ViewBinder binder;
    final AlarmHostSettingActivity activity;

    AlarmHostSettingClickListener3(AlarmHostSettingActivity$$ViewBinder diffBinder, AlarmHostSettingActivity activity) {
        super();
        this.binder = diffBinder;
        this.activity = activity;
    }

    public void doClick(View view) {
        this.activity.onClick(view);
    }
}
