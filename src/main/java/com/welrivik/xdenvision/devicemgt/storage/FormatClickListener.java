/*
 * Handles a tap on a row's format button. It checks the device's online and support state, then
 * either opens a confirmation dialog or shows a toast. One instance is shared by all formattable
 * rows of a StorageAdapter. Its confirm and cancel handlers reach the adapter's context, list and
 * action listener through it.
 */
package com.welrivik.xdenvision.devicemgt.storage;

import android.app.AlertDialog;
import android.view.View;

import com.videogo.util.Utils;
import com.welrivik.xdenvision.R;

final class FormatClickListener implements View.OnClickListener {
    /**
     * The adapter that built this listener. Its context, deviceInfo, storages and
     * itemActionListener are all read through this field at click time.
     */
    final StorageAdapter adapter;

    FormatClickListener(StorageAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Nothing is sent to the device here. Work starts only when the dialog's positive button runs
     * ConfirmFormatClickListener.
     */
    public final void onClick(View view) {
        // A null deviceInfo or a false isOnline() shows camera_not_online instead.
        if (this.adapter.deviceInfo != null && this.adapter.deviceInfo.isOnline()) {
            // A false isNewDevice() or a getSupportDisk() other than 1 shows not-supported. Sure passes the tapped
            // button on so the next step can reach its row holder.
            if (this.adapter.deviceInfo.isNewDevice()
                    && this.adapter.deviceInfo.getSupportDisk() == 1) {
                (new AlertDialog.Builder(this.adapter.context))
                        .setTitle(
                                this.adapter.context
                                        .getString(R.string.storage_attention))
                        .setPositiveButton(
                                this.adapter.context
                                        .getString(R.string.storage_sure),
                                new ConfirmFormatClickListener(this, view))
                        .setNegativeButton(
                                this.adapter.context
                                        .getString(R.string.storage_cancel),
                                new CancelClickListener(this))
                        .setMessage(
                                this.adapter.context
                                        .getString(R.string.storage_init_warn))
                        .create().show();
            } else {
                Utils.showToast(this.adapter.context, R.string.device_detail_defence_not_support);
            }
        } else {
            Utils.showToast(this.adapter.context, R.string.camera_not_online);
        }

    }
}
