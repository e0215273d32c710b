package com.welrivik.xdenvision.deviceupgrade;

import com.videogo.widget.ResizeLinearLayout;

final class ResizeLayoutListener implements ResizeLinearLayout.a {

    ResizeLayoutListener(DeviceInputPwdListActivity activity) {
        this.activity = activity;
    }

    /**
     * a() turns editing on in the adapter and b() turns it off. Both do nothing while no adapter
     * exists.
     */
    public final void a() {
        if (this.activity.adapter != null) {
            this.activity.adapter.setEditable(true);
        }
    }

    public final void b() {
        if (this.activity.adapter != null) {
            this.activity.adapter.setEditable(false);
        }
    }

    final DeviceInputPwdListActivity activity;
}
