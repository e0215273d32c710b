/*
 * Back button handler that forwards the click to the activity's onBackPressed, so it acts the same
 * as the system back key.
 */
package com.welrivik.xdenvision.message;

import android.view.View;

final class LeaveMessageBackListener implements View.OnClickListener {

    final LeaveMessageListActivity activity;

    LeaveMessageBackListener(final LeaveMessageListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
