/*
 * Butter Knife debounced listener that forwards accepted clicks to SearchDefendIdActivity.onClick.
 * That method must pick its action from the view passed in, since nothing else is supplied.
 */
package com.welrivik.xdenvision.pre.alarmhost.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

final class SearchDefendIdClickListener extends DebouncingOnClickListener {
    final SearchDefendIdActivity$$ViewBinder binder;
    final SearchDefendIdActivity activity;

    SearchDefendIdClickListener(SearchDefendIdActivity$$ViewBinder diffBinder, SearchDefendIdActivity activity) {
        super();
        this.binder = diffBinder;
        this.activity = activity;
    }

    public void doClick(View view) {
        this.activity.onClick(view);
    }
}
