/*
 * Passes debounced clicks of one bound main-screen view to AlarmMainActivity.onClick. Nothing else
 * is carried, so the activity has to work out from the view which control was pressed.
 */
package com.welrivik.xdenvision.pre.alarmhost.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

final class AlarmMainFirstClickListener extends DebouncingOnClickListener {
    final AlarmMainActivity$$ViewBinder binder;
    final AlarmMainActivity activity;

    AlarmMainFirstClickListener(AlarmMainActivity$$ViewBinder binder, AlarmMainActivity activity) {
        super();
        this.binder = binder;
        this.activity = activity;
    }

    public void doClick(View view) {
        this.activity.onClick(view);
    }
}
