/*
 * Cancel handler for the format confirmation dialog. It dismisses the dialog only while the
 * adapter's context is set and its activity is not finishing.
 */
package com.welrivik.xdenvision.devicemgt.storage;

import android.app.Activity;
import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
    final FormatClickListener owner;

    CancelClickListener(FormatClickListener owner) {
        this.owner = owner;
    }

    public final void onClick(DialogInterface dialog, int which) {
        // The cast assumes the adapter was built with an Activity as its context.
        if (this.owner.adapter.context != null && !((Activity)this.owner.adapter.context).isFinishing()) {
            dialog.dismiss();
        }

    }
}
