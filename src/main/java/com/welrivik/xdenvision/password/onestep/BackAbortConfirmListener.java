/*
 * Handles the confirm button of the back-abort dialog. It closes the dialog, returns to
 * RetrieveAccountStep with the account key and the OAuth login extra, and then finishes the verify
 * screen.
 */
package com.welrivik.xdenvision.password.onestep;

import android.content.DialogInterface;
import android.content.Intent;

import com.welrivik.xdenvision.R;

final class BackAbortConfirmListener implements DialogInterface.OnClickListener {
    final RetrieveVerifyAccountStep step;

    BackAbortConfirmListener(RetrieveVerifyAccountStep step) {
        this.step = step;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (!step.isFinishing()) {
            dialog.dismiss();
        }

        Intent intent = new Intent(step, RetrieveAccountStep.class);
        // CLEAR_TOP brings an existing RetrieveAccountStep in the task to the front and removes
        // the activities above it, instead of stacking a second copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("reback", 1);
        intent.putExtra("back_accout_key", step.accountKey);
        intent.putExtra("com.videogo.EXTRA_LOGIN_OAUTH", step.getIntent().getStringExtra("com.videogo.EXTRA_LOGIN_OAUTH"));
        step.startActivity(intent);
        // The left-in/right-out slide reverses the forward transition used in goToSetPassword, so
        // this reads as moving back.
        step.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        step.finish();
    }
}
