package com.welrivik.xdenvision.pre.password;

import android.content.DialogInterface;
import android.content.Intent;

import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.login.LoginActivity;

/**
 * Dialog button handler for step one that closes the dialog and returns to LoginActivity,
 * finishing the recovery screen.
 */
final class StepOneLoginDialogListener implements DialogInterface.OnClickListener {
    final RetrievePwdStepOne activity;

    StepOneLoginDialogListener(RetrievePwdStepOne activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Dismissing is skipped once the activity is finishing; the login screen still opens.
        if (!activity.isFinishing()) {
            dialog.dismiss();
        }
        Intent intent = new Intent(activity, LoginActivity.class);
        // CLEAR_TOP reuses a LoginActivity already in the task and drops the screens above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
        // Called after finish: 0 means no enter animation, while fade_down animates the screen
        // being closed.
        activity.overridePendingTransition(0, R.anim.fade_down);
    }
}
