/*
 * Butter Knife click listener that forwards the clicked view to AlarmMainActivity.onClick after
 * debouncing. Which control fired is known only from that view.
 */
package com.welrivik.xdenvision.pre.alarmhost.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

final class AlarmMainFourthClickListener extends DebouncingOnClickListener {
    final AlarmMainActivity$$ViewBinder binder;
    final AlarmMainActivity activity;

    AlarmMainFourthClickListener(AlarmMainActivity$$ViewBinder binder, AlarmMainActivity activity) {
        super();
        this.binder = binder;
        this.activity = activity;
    }

    public void doClick(View view) {
        this.activity.onClick(view);
    }
}
