/*
 * Debounced click handler that forwards each accepted click, with its view, to the delay-time
 * activity's onClick, which picks the action by view.
 */
package com.welrivik.xdenvision.pre.alarmhost.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * 设置布/防 延时时间 view 点击回调
 */
final class DelayTimeClickListener1 extends DebouncingOnClickListener {
    final DelayTimeSelectActivity activity;
    final DelayTimeSelectActivity$$ViewBinder viewBinder;

    DelayTimeClickListener1(DelayTimeSelectActivity$$ViewBinder binder, DelayTimeSelectActivity activity) {
        this.viewBinder = binder;
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {

        // No decision is made here, so changing a click's behaviour means editing the activity.
        this.activity.onClick(view);
    }
}
