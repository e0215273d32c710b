/*
 * Click listener that the view binder attaches to the login button. It hands each click, after
 * ButterKnife's debouncing, to the login screen's own onClick.
 */
package com.welrivik.xdenvision.pre.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

final class BinderClickListener extends DebouncingOnClickListener {
    final LoginActivity$$ViewBinder binder;
    final LoginActivity activity;

    BinderClickListener(LoginActivity$$ViewBinder binder, LoginActivity target) {
        this.binder = binder;
        this.activity = target;
    }

    @Override
    public final void doClick(View v) {
        // The stored binder is never read here, so the activity is the only thing this listener
        // needs.
        activity.onClick(v);
    }
}
