/*
 * Butter Knife binder for RetrieveSuccessWelcomeActivity. It finds the loading_progress view,
 * casts it and stores it in mWaitingBar. Unbind sets that field back to null.
 */
package com.welrivik.xdenvision.pre.password;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.welrivik.xdenvision.R;

public class RetrieveSuccessWelcomeActivity$$ViewBinder<T extends RetrieveSuccessWelcomeActivity> implements ButterKnife.ViewBinder {
	@Override
	public final void bind(ButterKnife.Finder finder, Object target, Object source) {
		RetrieveSuccessWelcomeActivity target2 = (RetrieveSuccessWelcomeActivity) target;
		// findRequiredView fails on a missing view, and the quoted field name goes into that
		// failure's message.
		View view = finder.findRequiredView(source, R.id.loading_progress, "field 'mWaitingBar'");
		target2.mWaitingBar = (ProgressBar) finder.castView(view, R.id.loading_progress, "field 'mWaitingBar'");
	}

    @Override
    @SuppressWarnings("unchecked")
    public void unbind(Object obj) {
        T target2 = (T) obj;
        target2.mWaitingBar = null;
    }
}
