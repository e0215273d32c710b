/*
 * Dialog button handler for the final registration step that only closes the dialog, and skips
 * even that when the activity is already finishing.
 */
package com.welrivik.xdenvision.pre.register.registerforphone;

import android.content.DialogInterface;

final class ThreeStepDismissListener implements DialogInterface.OnClickListener {
    final RegisterPhoneThreeStep activity;

    ThreeStepDismissListener(RegisterPhoneThreeStep registerPhoneThreeStep) {
        this.activity = registerPhoneThreeStep;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (!activity.isFinishing()) {
            dialog.dismiss();
        }
    }
}
