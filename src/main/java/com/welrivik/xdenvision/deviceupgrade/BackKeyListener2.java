package com.welrivik.xdenvision.deviceupgrade;

import android.view.KeyEvent;
import android.view.View;

import com.videogo.util.LogUtil;

final class BackKeyListener2 implements View.OnKeyListener {

    BackKeyListener2(DeviceInputPwdListActivity activity) {
        this.activity = activity;
    }

    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        // Acts only on key-down of Back. Returning false still lets the event go on to
        // other handlers.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            LogUtil.infoLog("DeviceInputPwdListActivity", "KEYCODE_BACK DOWN");
            this.activity.dismissFailDialog();
            this.activity.finish();
        }

        return false;
    }

    final DeviceInputPwdListActivity activity;
}
