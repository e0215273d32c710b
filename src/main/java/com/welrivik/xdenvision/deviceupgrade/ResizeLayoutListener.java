package com.welrivik.xdenvision.deviceupgrade;

import com.videogo.widget.ResizeLinearLayout;

final class ResizeLayoutListener implements ResizeLinearLayout.SizeChangeListener {

    ResizeLayoutListener(DeviceInputPwdListActivity activity) {
        this.activity = activity;
    }

    /**
     * onKeyboardShown() turns editing on in the adapter and onKeyboardHidden() turns it off. Both
     * do nothing while no adapter exists.
     */
    public final void onKeyboardShown() {
        if (this.activity.adapter != null) {
            this.activity.adapter.setEditable(true);
        }
    }

    public final void onKeyboardHidden() {
        if (this.activity.adapter != null) {
            this.activity.adapter.setEditable(false);
        }
    }

    final DeviceInputPwdListActivity activity;
}
