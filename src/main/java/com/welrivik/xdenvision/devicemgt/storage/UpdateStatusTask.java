/*
 * Timer job that refetches the storage list into StorageActivity.storages on each run. It posts 5
 * on success or 6 with the error code, and the handler then redraws the rows and decides whether
 * polling goes on. It fetches the way LoadStorageTask does but uses the polling message numbers.
 */
package com.welrivik.xdenvision.devicemgt.storage;

import com.videogo.util.LogUtil;

import java.util.TimerTask;

final class UpdateStatusTask extends TimerTask {
    final StorageActivity activity;

    UpdateStatusTask(StorageActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        LogUtil.infoLog(StorageActivity.logTag, "startUpdateTask");
        int errorCode = 0;

        try {
            // A null device falls back to the getStorages() fetch.
            if (this.activity.device != null && this.activity.device.isNewDevice()) {
                this.activity.storages = com.videogo.devicemgt.storage.StorageManager.getInstance().queryStorages(this.activity.serialNo, this.activity.storageTitle);
            } else {
                this.activity.storages = com.videogo.devicemgt.storage.StorageManager.getInstance().getStorages(this.activity.serialNo, this.activity.storageTitle);
            }
        } catch (com.videogo.restful.exception.VideoGoNetSDKException e) {
            e.printStackTrace();
            errorCode = e.getErrorCode();
        }

        // A failed call leaves the previous run's list in storages, so the error code is checked
        // too. A null result with code 0 sends 6 with arg1 0, which the handler treats as an empty
        // list.
        if (this.activity.storages != null && errorCode == 0) {
            this.activity.sendHandlerMessage(5, errorCode);
        } else {
            this.activity.sendHandlerMessage(6, errorCode);
        }

    }
}
