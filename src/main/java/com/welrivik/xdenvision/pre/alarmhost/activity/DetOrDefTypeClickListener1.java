/*
 * Debounced click handler that forwards each accepted click, with its view, to the defend-type
 * selection activity's onClick, which picks the action by view.
 */
package com.welrivik.xdenvision.pre.alarmhost.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * 撤防、布防 选择类型view click
 */
final class DetOrDefTypeClickListener1 extends DebouncingOnClickListener {
    final DetOrDefTypeSelectActivity activity;
    final DetOrDefTypeSelectActivity$$ViewBinder viewBinder;

    DetOrDefTypeClickListener1(DetOrDefTypeSelectActivity$$ViewBinder binder, DetOrDefTypeSelectActivity activity) {
        this.viewBinder = binder;
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {

        // No decision is made here, so changing a click's behaviour means editing the activity.
        this.activity.onClick(view);
    }
}
