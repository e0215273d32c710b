/*
 * One-time background load of the storage list into StorageActivity.storages. On success it posts
 * message 1, and the handler shows the list. On failure it posts 2, and the handler reports the
 * error and finishes.
 */
package com.welrivik.xdenvision.devicemgt.storage;

final class LoadStorageTask implements Runnable {
    final StorageActivity activity;

    LoadStorageTask(StorageActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        int errorCode = 0;

        try {
            // New-type devices use queryStorages. Older devices and a null device use getStorages.
            if (this.activity.device != null && this.activity.device.isNewDevice()) {
                this.activity.storages = com.videogo.devicemgt.storage.StorageManager.getInstance().queryStorages(this.activity.serialNo, this.activity.storageTitle);
            } else {
                this.activity.storages = com.videogo.devicemgt.storage.StorageManager.getInstance().getStorages(this.activity.serialNo, this.activity.storageTitle);
            }
        } catch (com.videogo.restful.exception.VideoGoNetSDKException e) {
            e.printStackTrace();
            errorCode = e.getErrorCode();
        }

        // A throwing call leaves storages unassigned, so the error code is checked too. A null
        // list with code 0 still sends 2 with arg1 0.
        if (this.activity.storages != null && errorCode == 0) {
            this.activity.sendHandlerMessage(1, errorCode);
        } else {
            this.activity.sendHandlerMessage(2, errorCode);
        }

    }
}
