package com.welrivik.xdenvision.password;

import android.view.View;

final class ResetPassWordClickListener implements View.OnClickListener {
    final ResetPassWordActivity activity;

    ResetPassWordClickListener(ResetPassWordActivity resetpassWordActivity) {
        activity = resetpassWordActivity;
    }

    /**
     * Every click runs completePassword on the held activity, whichever view was clicked.
     */
    public final void onClick(View view) {
        ResetPassWordActivity.completePassword(activity);
    }
}
