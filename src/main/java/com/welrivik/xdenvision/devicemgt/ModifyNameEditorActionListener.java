/*
 * Saves the name from the keyboard's action key and consumes that event.
 */
package com.welrivik.xdenvision.devicemgt;

import android.view.KeyEvent;
import android.widget.TextView;

final class ModifyNameEditorActionListener implements TextView.OnEditorActionListener {
    final ModifyDeviceNameActivity activity;

    ModifyNameEditorActionListener(ModifyDeviceNameActivity modifyDeviceNameActivity) {
        this.activity = modifyDeviceNameActivity;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Only action id 6, the done action, triggers a save. Any other action returns false so
        // default handling continues.
        if (i != 6) {
            return false;
        }
        ModifyDeviceNameActivity.saveName(activity);
        return true;
    }
}
