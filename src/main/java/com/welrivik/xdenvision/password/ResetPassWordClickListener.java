package com.welrivik.xdenvision.password;

import android.view.View;

final class ResetPassWordClickListener implements View.OnClickListener {
    final ResetPassWordActivity activity;

    ResetPassWordClickListener(ResetPassWordActivity resetpassWordActivity) {
        activity = resetpassWordActivity;
    }

    /**
     * Every click runs submitNewPassword on the held activity, whichever view was clicked.
     */
    public final void onClick(View view) {
        ResetPassWordActivity.submitNewPassword(activity);
    }
}
