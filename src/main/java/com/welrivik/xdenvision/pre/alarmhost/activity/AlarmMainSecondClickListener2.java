/*
 * Passes each click that clears ButterKnife's debouncing base class to AlarmMainActivity.onClick
 * with the clicked view. It acts exactly like AlarmMainClickListener, so both listeners end in the
 * same handler.
 */
package com.welrivik.xdenvision.pre.alarmhost.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

final class AlarmMainSecondClickListener2 extends DebouncingOnClickListener {
    final AlarmMainActivity$$ViewBinder binder;
    final AlarmMainActivity activity;

    AlarmMainSecondClickListener2(AlarmMainActivity$$ViewBinder alarmmainactivity_viewbinder, AlarmMainActivity alarmmainactivity) {
        binder = alarmmainactivity_viewbinder;
        activity = alarmmainactivity;
    }

    @Override
    public final void doClick(View view) {
        activity.onClick(view);
    }
}
