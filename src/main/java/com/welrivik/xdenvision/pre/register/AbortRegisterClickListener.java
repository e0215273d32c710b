/*
 * Title-bar back button of RegisterSelectUserType: instead of leaving directly, it asks the
 * activity to show its abort-registration confirmation dialog.
 */
package com.welrivik.xdenvision.pre.register;

import android.view.View;

final class AbortRegisterClickListener implements View.OnClickListener {
    final RegisterSelectUserType activity;

    AbortRegisterClickListener(RegisterSelectUserType registerSelectUserType) {
        this.activity = registerSelectUserType;
    }

    @Override
    public final void onClick(View v) {
        activity.showAbortDialog();
    }
}
