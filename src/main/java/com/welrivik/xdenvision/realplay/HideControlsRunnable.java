/*
 * Runs on the UI thread, posted by UiPostTimerTask, to hide the multi-screen popup layout and
 * popup.
 */
package com.welrivik.xdenvision.realplay;

import android.view.View;

class HideControlsRunnable implements Runnable {

    HideControlsRunnable(UiPostTimerTask task) {
        this.task = task;
    }

    public void run() {
        // Skipped while the activity is finishing or the layout is missing.
        if (!this.task.page.activity.isFinishing() && (task.page.multiPopupLayout != null) && (task.page.multiPopupLayout.getVisibility() == View.VISIBLE)) {
            task.page.multiPopupLayout.setVisibility(View.GONE);
        }
        // Not guarded by the finishing check, so the popup is hidden even while the activity
        // closes.
        if (task.page.multiPopup != null) {
            task.page.multiPopup.hide();
        }
    }

    private UiPostTimerTask task;
}
