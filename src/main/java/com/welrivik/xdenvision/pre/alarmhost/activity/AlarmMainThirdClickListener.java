/*
 * Butter Knife debounced listener that hands every accepted click on its bound view to
 * AlarmMainActivity.onClick. The activity identifies the control from that view.
 */
package com.welrivik.xdenvision.pre.alarmhost.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

final class AlarmMainThirdClickListener extends DebouncingOnClickListener {
    final AlarmMainActivity$$ViewBinder binder;
    final AlarmMainActivity activity;

    AlarmMainThirdClickListener(AlarmMainActivity$$ViewBinder binder, AlarmMainActivity activity) {
        super();
        this.binder = binder;
        this.activity = activity;
    }

    public void doClick(View view) {
        this.activity.onClick(view);
    }
}
