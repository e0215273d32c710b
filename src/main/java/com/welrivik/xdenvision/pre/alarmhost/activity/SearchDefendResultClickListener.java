/*
 * Debounced Butter Knife click listener that hands each accepted click to
 * SearchDefendResultActivity.onClick. The activity tells its bound controls apart only by the
 * clicked view.
 */
package com.welrivik.xdenvision.pre.alarmhost.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

final class SearchDefendResultClickListener extends DebouncingOnClickListener {
    final SearchDefendResultActivity$$ViewBinder binder;
    final SearchDefendResultActivity activity;

    SearchDefendResultClickListener(SearchDefendResultActivity$$ViewBinder diffBinder, SearchDefendResultActivity activity) {
        super();
        this.binder = diffBinder;
        this.activity = activity;
    }

    public void doClick(View view) {
        this.activity.onClick(view);
    }
}
