/*
 * Forwards each click that passes ButterKnife's debouncing base class to
 * AlarmMainActivity.onClick, handing over the clicked view so one activity handler can branch on
 * which view fired.
 */
package com.welrivik.xdenvision.pre.alarmhost.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

final class AlarmMainClickListener extends DebouncingOnClickListener {
    final AlarmMainActivity$$ViewBinder binder;
    final AlarmMainActivity activity;

    AlarmMainClickListener(AlarmMainActivity$$ViewBinder alarmmainactivity_viewbinder, AlarmMainActivity alarmmainactivity) {
        binder = alarmmainactivity_viewbinder;
        activity = alarmmainactivity;
    }

    @Override
    public final void doClick(View view) {
        activity.onClick(view);
    }
}
