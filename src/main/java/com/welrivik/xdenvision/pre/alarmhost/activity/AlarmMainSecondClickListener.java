/*
 * Forwards clicks accepted by Butter Knife's debouncing to AlarmMainActivity.onClick. The activity
 * tells the bound controls apart only by the view it receives.
 */
package com.welrivik.xdenvision.pre.alarmhost.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

final class AlarmMainSecondClickListener extends DebouncingOnClickListener {
    final AlarmMainActivity$$ViewBinder binder;
    final AlarmMainActivity activity;

    AlarmMainSecondClickListener(AlarmMainActivity$$ViewBinder binder, AlarmMainActivity activity) {
        super();
        this.binder = binder;
        this.activity = activity;
    }

    public void doClick(View view) {
        this.activity.onClick(view);
    }
}
