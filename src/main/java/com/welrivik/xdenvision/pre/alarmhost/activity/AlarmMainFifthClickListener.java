/*
 * Butter Knife click listener that filters quick repeat taps and forwards the view to
 * AlarmMainActivity.onClick. The activity decides the action from the view's identity alone.
 */
package com.welrivik.xdenvision.pre.alarmhost.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

final class AlarmMainFifthClickListener extends DebouncingOnClickListener {
    final AlarmMainActivity$$ViewBinder binder;
    final AlarmMainActivity activity;

    AlarmMainFifthClickListener(AlarmMainActivity$$ViewBinder binder, AlarmMainActivity activity) {
        super();
        this.binder = binder;
        this.activity = activity;
    }

    public void doClick(View view) {
        this.activity.onClick(view);
    }
}
