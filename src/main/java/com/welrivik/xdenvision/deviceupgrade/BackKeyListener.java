/*
 * Closes the upgrade screen when the back key goes down inside the confirm dialog's layout. The
 * dialog is dismissed before finishing, because dismissDialog2 skips dismissal once the activity
 * is finishing.
 */
package com.welrivik.xdenvision.deviceupgrade;

import android.view.KeyEvent;
import android.view.View;

import com.videogo.util.LogUtil;

final class BackKeyListener implements View.OnKeyListener {
    final UpgradeOneDeviceActivity activity;

    BackKeyListener(UpgradeOneDeviceActivity p1) {
        this.activity = p1;
    }

    @Override
    public final boolean onKey(View p1, int p2, KeyEvent p3) {
        if (p3.getAction() == KeyEvent.ACTION_DOWN
                && p2 == KeyEvent.KEYCODE_BACK) {
            LogUtil.infoLog("UpgradeOneDeviceActivity", "KEYCODE_BACK DOWN");
            activity.dismissDialog2();
            activity.finish();
        }
        // Returns false, so the key event is never consumed and later handlers still receive it.
        return false;
    }
}
