/*
 * Dialog button handler on the user-type screen that closes the dialog, sends the user back to
 * login, and ends that screen.
 */
package com.welrivik.xdenvision.register;

import android.content.DialogInterface;

import com.welrivik.xdenvision.util.ActivityUtils;

final class RegisterSelectUserExitListener
        implements DialogInterface.OnClickListener {
    final RegisterSelectUserType selectUserType;

    RegisterSelectUserExitListener(RegisterSelectUserType selectUserType) {
        this.selectUserType = selectUserType;
    }

    public final void onClick(DialogInterface dialog,
                              int which) {
        if (!this.selectUserType.isFinishing())
            dialog.dismiss();
        // The dismiss is skipped while the activity is finishing, but the login restart and finish
        // run in every case.
        ActivityUtils.restartToLogin(this.selectUserType);
        this.selectUserType.finish();
    }
}
