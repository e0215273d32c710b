/*
 * Background job that asks a new-type device to format one storage and reports the outcome to
 * StorageActivity's handler. On success it waits, marks the disk as formatting and posts 3. On
 * failure it posts 4 with the error code.
 */
package com.welrivik.xdenvision.devicemgt.storage;


final class FormatStorageTask implements Runnable {
    final StorageActivity activity;
    /**
     * Zero-based row index. The format call and setDiskStatusAt use step + 1, so row 0 is disk 1.
     */
    final int step;

    FormatStorageTask(StorageActivity activity, int step) {
        this.activity = activity;
        this.step = step;
    }

    public final void run() {
        boolean supported = this.activity.device.isNewDevice();

        try {
            if (supported) {
                com.videogo.devicemgt.storage.StorageManager.getInstance().formatStorage(this.activity.serialNo, this.step + 1);

                try {
                    Thread.sleep(5000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // State '3' is what StorageAdapter draws as formatting with a progress bar.
                this.activity.device.setDiskStatusAt(this.step + 1, '3');
                // Message 3 makes StorageHandler start the refresh timer. Its arg1 is not read for
                // that message.
                this.activity.sendHandlerMessage(3, 380000);
                com.videogo.devicemgt.DeviceInfoController.getInstance().reportUpgradeOperationInfo(this.activity.device, 3, 0);
            }
        } catch (com.videogo.restful.exception.VideoGoNetSDKException e) {
            e.printStackTrace();
            int errorCode = e.getErrorCode();
            // StorageHandler's case 4 picks its reaction by this error code.
            this.activity.sendHandlerMessage(4, errorCode);
            com.videogo.devicemgt.DeviceInfoController.getInstance().reportUpgradeOperationInfo(this.activity.device, 3, errorCode);
        }

    }
}
