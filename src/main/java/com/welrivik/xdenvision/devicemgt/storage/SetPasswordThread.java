/*
 * Worker thread that sends the typed password to the device and saves it on the device object on
 * success. It then posts 7 on success or 8 with the error code to the handler.
 */
package com.welrivik.xdenvision.devicemgt.storage;

import com.videogo.exception.PPVClientException;

final class SetPasswordThread extends Thread {
    final PasswordClickListener owner;

    SetPasswordThread(PasswordClickListener owner) {
        this.owner = owner;
    }

    public final void run() {
        int errorCode = 0;
        // With a null device nothing is sent and errorCode stays 0, so message 7 still follows.
        if (this.owner.activity.device != null) {
            try {
                com.videogo.device.DeviceManager.getInstance().updateDevicePassword(this.owner.activity.device, this.owner.activity.statusText);
                this.owner.activity.device.setPassword(this.owner.activity.statusText);
            } catch (PPVClientException e) {
                e.printStackTrace();
                errorCode = e.getErrorCode();
            }
        }

        if (errorCode != 0) {
            // For 8, StorageHandler shows a retry dialog on 350008 and a failure notice for other
            // codes.
            this.owner.activity.sendHandlerMessage(8, errorCode);
        } else {
            this.owner.activity.sendHandlerMessage(7, errorCode);
        }

    }
}
