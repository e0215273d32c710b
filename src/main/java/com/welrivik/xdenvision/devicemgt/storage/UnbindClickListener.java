/*
 * Asks for confirmation before unbinding the device. Only the positive button acts, running a new
 * DeleteIpcTask through ConfirmUnbindClickListener. The negative button has no listener and just
 * closes the dialog.
 */
package com.welrivik.xdenvision.devicemgt.storage;

import android.app.AlertDialog;
import android.view.View;

import com.welrivik.xdenvision.R;

final class UnbindClickListener implements View.OnClickListener {
    final StorageStateActivity activity;

    UnbindClickListener(StorageStateActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        (new AlertDialog.Builder(this.activity)).setMessage(this.activity.getString(R.string.device_unassociate_confirm)).setNegativeButton(R.string.cancel_next_time, null).setPositiveButton(R.string.cancel_bind, new ConfirmUnbindClickListener(this)).show();
    }
}
